/*
 * Binds the feedback text field and attaches the send handler. Empty text reports an event through
 * EvsaVanUtil. Other text is handed to a mail app by a SENDTO intent, together with a subject, and
 * unbind clears the field and the listener.
 */
package com.at.windfury.cleaner.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;

import app.evsavan.util.EvsaVanUtil;

public class FeedbackActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  public FeedbackActivity target;

  public View sendView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The text field is bound as a field only, and the send view is kept just so its listener can
    // be removed.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // TextUtils.isEmpty treats null and zero-length text alike, so an empty field takes the
        // report branch, while a field holding a single space is sent as mail.
        if (TextUtils.isEmpty(target.mContentEt.getText())) {
          EvsaVanUtil.reportEvent(target, 2131755258);
        } else {
          // Hand the feedback text to a mail app
          Intent intent = new Intent(Intent.ACTION_SENDTO);
          // A mailto URI on ACTION_SENDTO limits the matching apps to those that handle mail
          // links.
          Uri uri = Uri.parse("mailto:support@feedback.example");
          intent.setType("message/rfc822");
          intent.setData(uri);
          // The editable text is passed as a CharSequence extra, so the mail app receives the
          // field's content as typed.
          intent.putExtra(Intent.EXTRA_TEXT, target.mContentEt.getText());
          intent.putExtra(Intent.EXTRA_SUBJECT, target.getString(R.string.feedback));
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // If no app can handle the intent, startActivity throws; the catch only logs the error,
          // so the tap then has no visible effect.
          try {
            target.startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;

    // Detaches the listener, which captures target, before the reference is dropped.
    sendView.setOnClickListener(null);
    sendView = null;

    super.unbind();
  }
}
