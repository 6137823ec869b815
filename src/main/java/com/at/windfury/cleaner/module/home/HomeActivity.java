/*
 * Runs the home screen: a RAM gauge, a storage gauge and a two-column grid of function cards, each
 * card a ResultItem picked by type number. onCreate registers on the event bus, loads an
 * interstitial, builds the card list and starts a duplicate photo scan; afterCreate attaches the
 * grid adapter. Each onResume copies stored values into the cards, redraws both gauges and
 * refreshes the grid. Main-thread bus events update the app count, add an estimated amount of
 * freed RAM, and raise a set of boost counters. onStart opens a first-install clean, a permission
 * guide or the interstitial, each at most once per instance.
 */
package com.at.windfury.cleaner.module.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.module.home.view.RamAniView;
import com.at.windfury.cleaner.module.home.view.StorageAniView;
import com.at.windfury.cleaner.module.setting.NotificationSettingActivity;
import com.at.windfury.cleaner.module.setting.SettingActivity;
import com.at.windfury.cleaner.permission.PermissionGuideActivity;
import com.at.windfury.cleaner.view.TopPanel;

import support.ads.manager.Stats;

import lib.ad.sdk.core.event.AdCacheCompleteEvent;
import app.cache.PackageCacheManager;
import app.cache.event.PackageNameHolder;
import app.ui.result.ResultItem;
import app.home.storage.StorageUpdater;
import app.home.card.ActionCardView;
import app.home.card.ActionItemView;
import app.home.card.PaddingItemDecoration;
import app.model.flag.EntryListHolder;
import app.model.flag.StateMarker;
import app.permission.PermissionUtils;
import f.d.b.a.o.e.scan.ScanState;
import app.duplicate.DuplicatePhotoManager;
import app.settings.ProcessMemoryManager;
import analytics.umeng.UmengEvent;
import app.evsavan.util.EvsaVanUtil;
import app.utils.AppCleanHelper;
import app.utils.TimeRange;
import app.prefs.PrefsEditor;
import app.lib.common.util.DensityUtils;
import lib.toolbar.util.ToolbarHelper;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity
    implements TopPanel.OnPanelClickListener, ActionCardView.OnCardClickListener {

  @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
  @BindView(R.id.toolbar) public Toolbar mToolbar;

  @BindView(R.id.ram_bg) public ImageView mRamBgIv;
  @BindView(R.id.ram_ani) public RamAniView mRamAniV;
  @BindView(R.id.ram_percent) public TextView mRamPercentTv;
  @BindView(R.id.ram_total) public TextView mRamTotalTv;

  @BindView(R.id.storage_bg) public ImageView mStorageBgIv;
  @BindView(R.id.storage_ani) public StorageAniView mStorageAniV;
  @BindView(R.id.storage_percent) public TextView mStoragePercentTv;
  @BindView(R.id.storage_total) public TextView mStorageTotalTv;

  /**
   * Card fields are filled in onCreate and read in onResume and the event handlers, so those must
   * not run before onCreate.
   */
  public ResultItem storageCard;
  public ResultItem ramCard;
  public ResultItem residueCard;
  public ResultItem uninstallCard;
  public ResultItem memoryCard;
  public ResultItem batteryCard;
  public ResultItem cpuCard;
  /**
   * Grid contents in display order; positions here are the adapter positions used by
   * notifyItemChanged.
   */
  public List<ResultItem> cards = new ArrayList<>();

  public FunctionCardAdapter functionAdapter;

  /**
   * Set after the first overlay-permission check in onStart, even when the guide is not shown, so
   * later starts of this instance skip the check.
   */
  public boolean permissionChecked;

  @Override public void afterCreate(Bundle savedInstanceState) {
    new UmengEvent("f000_enter_home").send(MyApplication.instance);

    ToolbarHelper.setup(this, 0, mToolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    functionAdapter = new FunctionCardAdapter();
    mRecyclerView.setAdapter(functionAdapter);
    // Two vertical columns; the decoration adds 16dp of padding for a span count of two.
    mRecyclerView.setLayoutManager(
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    mRecyclerView.addItemDecoration(new PaddingItemDecoration(2, DensityUtils.dpToPx(16f), true));
  }

  @Override public int getLayoutId() {
    return 2131492971;
  }

  @Override public void onCardClick(int category) {
    // The card's category number doubles as the ResultItem type, so a click opens that card's
    // function.
    ResultItem result = ResultItem.forType(category);
    result.startFunction(this, "home_func");
  }

  /**
   * Panel positions map to card types: 0 opens type 7 (battery), 2 opens type 6 (uninstall), 3
   * opens type 8 (cpu); 1 logs an event with tab "9" and opens notification settings. Other
   * indices do nothing.
   */
  @Override public void onItemSelected(int index) {
    switch (index) {
      case 0:
        ResultItem.forType(7).startFunction(this, "home_panel");
        return;
      case 1:
        UmengEvent event = new UmengEvent("c000_function");
        event.tab = String.valueOf(9);
        event.entrance = "home_panel";
        event.send(MyApplication.instance);
        NotificationSettingActivity.start(this);
        return;
      case 2:
        ResultItem.forType(6).startFunction(this, "home_panel");
        return;
      case 3:
        ResultItem.forType(8).startFunction(this, "home_panel");
        return;
    }
  }

  @Override public void onBackPressed() {
    // Calls finish() itself and not super, so the default back handling is replaced.
    NotificationHandler.onHomeExit();
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void handleAdCacheComplete(
      AdCacheCompleteEvent event) {
    throw null;
  }

  /**
   * Stays false until the first onResume, which leaves the uninstall card value as it is.
   */
  public boolean resumedOnce;
  /**
   * These are static, so the values outlive this instance. They are copied into the residue and
   * memory cards on every resume.
   */
  public static long residueCardValue;
  public static long memoryCardValue;
  /**
   * When the junk screen last checked; it resets this to 0 when it opens.
   */
  public static long lastCheckTime;
  /**
   * Cleared in onStart and set in onStop.
   */
  public boolean stopped;
  /**
   * Keeps the interstitial to one showing per instance.
   */
  public boolean interstitialShown;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here pairs with unregister in onDestroy; without it the @Subscribe handlers get
    // no events.
    MyApplication.eventBus.register(this);

    Stats.Ads.bindInterstitial("home_inter_ads", this);
    Stats.Ads.loadInterstitial("home_inter_ads", null, this);

    storageCard = ResultItem.forType(1);
    ramCard = ResultItem.forType(2);
    residueCard = ResultItem.forType(3);
    uninstallCard = ResultItem.forType(6);
    memoryCard = ResultItem.forType(5);
    cpuCard = ResultItem.forType(8);
    batteryCard = ResultItem.forType(7);

    // Only these four cards go in the grid, and the add order is the grid order. The storage, ram
    // and memory cards stay as fields for the gauges.
    cards.add(batteryCard);
    cards.add(residueCard);
    cards.add(uninstallCard);
    cards.add(cpuCard);

    // Creates the shared scan manager on first use; every later onCreate reuses it and starts
    // another scan.
    if(DuplicatePhotoManager.instance == null) {
      DuplicatePhotoManager.instance = new DuplicatePhotoManager();
    }
    DuplicatePhotoManager.instance.startScan();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    MyApplication.eventBus.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      StateMarker event) {
    // The uninstall card is at position 2 of cards (battery 0, residue 1, uninstall 2, cpu 3), so
    // only that grid item is redrawn.
    uninstallCard.value = PackageCacheManager.instance.getUserAppCount();
    functionAdapter.notifyItemChanged(2);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (android.R.id.home == item.getItemId()) {
      new UmengEvent("c000_setting").send(MyApplication.instance);
      SettingActivity.start(this);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();

    residueCard.value = residueCardValue;
    memoryCard.value = memoryCardValue;

    // update apps card
    int totalCount = PackageCacheManager.instance.getUserAppCount();
    // A negative count leaves the card unchanged. From the second resume on, the card shows the
    // count minus one, e.g. 40 apps shows 39.
    if (totalCount >= 0) {
      if (resumedOnce) {
        uninstallCard.value = totalCount - 1;
      } else {
        resumedOnce = true;
      }
    }

    // refresh storage status
    TimeRange storageUsage = EvsaVanUtil.getStorageUsage(this.getApplicationContext());
    // TimeRange is reused here: end carries free space and start carries total space.
    long freeSpace = storageUsage.end;
    long totalSpace = storageUsage.start;

    float percentage = 0;
    // A total of 0 keeps the percentage at 0 instead of dividing by zero. Example: 16 free of 64
    // gives 1 - 0.25 = 0.75, a spin angle of 270.
    if (totalSpace > 0) {
      percentage = 1 - (float) freeSpace / totalSpace;
    }
    mStorageAniV.setSpinAngle(360 * percentage);
    storageCard.value = percentage;
    // The gauge is redrawn again 800 ms later with the same value through StorageUpdater.
    mStorageAniV.postDelayed(new StorageUpdater(this, percentage), 800);
    String usedSpaceStr = EvsaVanUtil.formatFileSize(totalSpace - freeSpace).toString();
    String totalSpaceStr = EvsaVanUtil.formatFileSize(totalSpace).toString();
    mStorageTotalTv.setText(getString(2131755204, usedSpaceStr, totalSpaceStr));

    // update background
    if (Stats.Ads.levelOf(percentage) == 1) {
      mStorageBgIv.setImageResource(2131231037);
    } else {
      mStorageBgIv.setImageResource(2131231038);
    }
    updateRamStatus();
    // refresh all cards
    functionAdapter.notifyDataSetChanged();
  }

  @Override public void onStart() {
    super.onStart();
    stopped = false;
    if (AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
      ResultItem.forType(3).startFunction(this, "func_guide");
      // Writes false to "key_first_install_open_clean" right after launching the residue clean
      // (type 3).
      StringUtils.putBooleanPref(PrefsEditor.getDefault(MyApplication.instance).preferences, "key_first_install_open_clean", false);
    } else if (!permissionChecked && PermissionUtils.needOverlayPermission(this)) {
      // The guide only opens if the remote config allows it, but permissionChecked is set either
      // way.
      if (Stats.Ads.getConfig(MyApplication.instance, true).shouldShowPermissionGuide()) {
        startActivity(PermissionGuideActivity.newIntent(this, "home_func"));
      }
      permissionChecked = true;
    }
    if (!interstitialShown && !stopped) {
      Stats.Ads.showInterstitial("home_inter_ads");
      interstitialShown = true;
    }
  }

  @Override public void onStop() {
    super.onStop();
    stopped = true;
  }

  public class FunctionCardAdapter
      extends RecyclerView.Adapter<FunctionCardAdapter.CardViewHolder> {

    public class CardViewHolder extends RecyclerView.ViewHolder {

      public CardViewHolder(View itemView) {
        super(itemView);
      }
    }

    /**
     * Each card's category is its view type, so holders are only reused between cards of the same
     * category.
     */
    @Override public int getItemViewType(int position) {
      return cards.get(position).category;
    }

    @Override public HomeActivity.FunctionCardAdapter.CardViewHolder onCreateViewHolder
        (ViewGroup parent, int viewType) {
      // onBindViewHolder casts this view to ActionCardView, so ActionItemView must be of that
      // type.
      return new CardViewHolder(new ActionItemView(HomeActivity.this));
    }

    @Override
    public void onBindViewHolder(HomeActivity.FunctionCardAdapter.CardViewHolder
                          holder, int position) {
      ResultItem result = cards.get(position);
      ActionCardView actionCardView = (ActionCardView) holder.itemView;
      actionCardView.setAction(result);
      // Clicks on any card come back to onCardClick on this activity.
      actionCardView.setCardViewClickListener(HomeActivity.this);
    }

    @Override public int getItemCount() {
      return cards.size();
    }
  }

  /**
   * Raised to 20 by a DELETE_FINISH scan event.
   */
  public int baseBoost = 5;
  /**
   * Set once from RAM usage in updateTotalBoost, then raised by 5 per EntryListHolder event up to
   * 50.
   */
  public int bonusBoost;
  /**
   * Set to 5 by a PackageNameHolder event.
   */
  public int scanBoost = 0;
  public int totalBoost;
  /**
   * Makes the RAM-based bonus a one-time value; later calls only add up the parts.
   */
  public boolean boostComputed = false;

  /**
   * Computes totalBoost = base + 20 + bonus + scan. Example: RAM 60% used gives bonus 50 - 30 =
   * 20; with base 5 and scan 5 the total is 50. The first call replaces any bonus added by earlier
   * EntryListHolder events.
   */
  public final void updateTotalBoost() {
    if (!boostComputed) {
      boostComputed = true;

      // 50 ~ 0
      bonusBoost = 50 - (int) (ramCard.value * 50.0);
    }
    totalBoost = baseBoost + 20 + bonusBoost + scanBoost;
  }

  /**
   * Extra bytes counted as free on top of the system's available memory; set by the
   * EntryListHolder handler.
   */
  public long extraRamBytes = 0L;

  /**
   * Reads available and total memory, multiplied by 1024 to get the byte values used below, adds
   * extraRamBytes to the free amount and sets the RAM card to the used fraction. The gauge is
   * animated 800 ms later; the label truncates, so 0.678 shows 67.
   */
  public final void updateRamStatus() {
    ProcessMemoryManager instance = ProcessMemoryManager.getInstance(this);
    long availRamBytes = instance.getAvailableMemory() * 1024;
    long totalRamBytes = instance.getTotalMemory() * 1024;

    long freeRamBytes = availRamBytes + extraRamBytes;
    float usedPercentage = 1 - instance.ratio(freeRamBytes, totalRamBytes);
    ramCard.value = usedPercentage;
    mRamAniV.postDelayed(new Runnable() {
      @Override public void run() {
        mRamAniV.setRamSize(usedPercentage);
      }
    }, 800);
    mRamPercentTv.setText(getString(2131755200, (int)(100 * usedPercentage)));
    String usedSpaceStr = EvsaVanUtil.formatFileSize(totalRamBytes - freeRamBytes).toString();
    String totalSpaceStr = EvsaVanUtil.formatFileSize(totalRamBytes).toString();
    mRamTotalTv.setText(getString(2131755202, usedSpaceStr, totalSpaceStr));

    // Uses the same level rule as the storage background: level 1 picks one image, any other level
    // the other.
    if (Stats.Ads.levelOf(usedPercentage) == 1) {
      mRamBgIv.setImageResource(2131231035);
    } else {
      mRamBgIv.setImageResource(2131231036);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      EntryListHolder event) {
    // Adds 5 to the bonus, never above 50.
    bonusBoost += 5;
    bonusBoost = Math.min(50, bonusBoost);

    ProcessMemoryManager instance = ProcessMemoryManager.getInstance(this);
    long availRamBytes = instance.getAvailableMemory() * 1024;
    long totalRamBytes = instance.getTotalMemory() * 1024;
    // Used memory is taken from the system values alone, without the extra bytes added before.
    long detectedBytes = totalRamBytes - availRamBytes;

    // nextInt(10) yields 0 to 9, so the extra is 10% to 19% of used memory; e.g. 2 GB used gives
    // 0.2 to 0.38 GB. Each event replaces the previous extra amount instead of adding to it.
    extraRamBytes = detectedBytes * (10 + new Random().nextInt(10)) / 100;
    updateRamStatus();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      PackageNameHolder event) {
    scanBoost = 5;
    updateTotalBoost();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      ScanState event) {
    // Only DELETE_FINISH changes the boost; all other scan states are ignored.
    if (ScanState.DELETE_FINISH == event) {
      baseBoost = 20;
      updateTotalBoost();
    }
  }

}
