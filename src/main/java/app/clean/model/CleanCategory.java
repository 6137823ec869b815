/*
 * Maps each junk category to its icons and title string resource, fixed once per constant. Several
 * categories share resources. BIG_FOLDER and BIG_FILE have identical icons, and EMPTY_FOLDER
 * repeats TEMP's icons and title, so those rows differ only by their category constant.
 */
package app.clean.model;

import com.at.windfury.cleaner.R;

/**
 * Junk categories of the clean screen. The code switches on ordinals, so the order is fixed:
 * 0 app cache, 1 system cache, 2 residue, 3 big folders, 4 big files, 5 APK files, 6 temp files,
 * 7 empty folders, 8 ad junk, 9 memory.
 */
public enum CleanCategory {
    /**
     * Arguments are, in order: group icon, item icon, category icon and title. Moving or inserting
     * a constant shifts every later ordinal.
     */
    APP_CACHE(R.drawable.clean_main_group_cache_icon, R.drawable.clean_main_item_cache_icon, R.drawable.ic_junk_main_cache, R.string.clean_group_cache),
    SYS_CACHE(R.drawable.clean_main_group_cache_icon, R.drawable.clean_item_sys_cache_icon, R.drawable.ic_junk_main_sytem, R.string.clean_group_sys_cache),
    RESIDUE(R.drawable.clean_main_group_residue_icon, R.drawable.clean_main_item_residue_icon, R.drawable.ic_junk_main_residual, R.string.clean_group_residue),
    BIG_FOLDER(R.drawable.clean_main_group_big_icon, R.drawable.clean_main_item_big_file_icon, R.drawable.ic_junk_main_big, R.string.clean_group_big_folder),
    BIG_FILE(R.drawable.clean_main_group_big_icon, R.drawable.clean_main_item_big_file_icon, R.drawable.ic_junk_main_big, R.string.clean_group_big_file),
    APK(R.drawable.clean_main_group_apk_icon, R.drawable.clean_main_item_apk, R.drawable.ic_junk_main_obsolete, R.string.clean_group_apk),
    TEMP(R.drawable.clean_main_group_temp_icon, R.drawable.clean_main_item_temp_file_icon, R.drawable.ic_junk_main_sytem, R.string.clean_group_temp),
    EMPTY_FOLDER(R.drawable.clean_main_group_temp_icon, R.drawable.clean_main_item_temp_file_icon, R.drawable.ic_junk_main_sytem, R.string.clean_group_temp),
    AD(R.drawable.clean_main_group_ad_icon, R.drawable.clean_main_item_ad_icon, R.drawable.ic_junk_main_ad, R.string.clean_group_ad),
    /**
     * MEMORY is last at ordinal 9, so appending after it leaves existing ordinals unchanged.
     */
    MEMORY(R.drawable.clean_main_group_memory_icon, R.drawable.clean_main_item_menory, R.drawable.ic_junk_main_memory, R.string.clean_group_memory);

    /** Icon of the group row in the clean list. */
    public final int groupIconRes;
    /** Icon of an item row that has no icon of its own. */
    public final int itemIconRes;
    /** Icon of the category in dialogs and ignore-list headers. */
    public final int iconRes;
    /** Icon of an ignored entry that has no app icon. */
    public final int fallbackIconRes;
    /** String resource of the category title. */
    public final int title;

    /**
     * fallbackIconRes is not a parameter and always equals itemIconRes, so changing an item icon
     * changes the fallback too.
     */
    CleanCategory(int groupIconRes, int itemIconRes, int iconRes, int title) {
        this.groupIconRes = groupIconRes;
        this.itemIconRes = itemIconRes;
        this.iconRes = iconRes;
        this.fallbackIconRes = itemIconRes;
        this.title = title;
    }
}
