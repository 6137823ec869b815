/*
 * Holds one app's entry in a power-saving scan: its name, package, usage percentages, rank and
 * flags for system app, checked and ignored. Identity rests on the package name alone, so equals
 * and hashCode agree for beans from different scans.
 */
package power.bean;

import util.StringUtils;

public class PowerSavingBean {

    // 应用名称
    public String appName;
    // 百分比
    public double percent;
    // 实际百分比
    public double realPercent;
    // 包名
    public String packageName;
    // 排名
    public int rank;
    // 是否是系统应用
    public boolean isSysApp;
    // 是否选中
    public boolean isChecked;
    // 是否忽略
    public boolean isIgnore;

    /** Same app, same entry: lists compare beans of different scans by package. */
    @Override
    public boolean equals(Object o) {
        // A bean with a null package name is unequal to every object, itself included, while
        // hashCode gives it 0.
        return o instanceof PowerSavingBean && packageName != null
                && packageName.equals(((PowerSavingBean) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }

    @Override
    public String toString() {
        // The text ends with a fixed mIsNewInstall=false, since the bean has no such field.
        final StringBuilder builder = StringUtils.newBuilder("PowerSavingBean{mAppName='");
        StringUtils.appendWithChar(builder, appName, '\'', ", mPercent=");
        builder.append(percent).append(", mRealPercent=")
                .append(realPercent).append(", mPackageName='");
        StringUtils.appendWithChar(builder, packageName, '\'', ", mRank=");
        builder.append(rank).append(", mIsSysApp=")
                .append(isSysApp).append(", mIsChecked=")
                .append(isChecked).append(", mIsIgnore=")
                .append(isIgnore).append(", mIsNewInstall=")
                .append(false).append('}');
        return builder.toString();
    }
}
