/*
 * Fallback item that forType returns for any unlisted type. It has category 0, no icon, and
 * returns null for its text, target and assets.
 */
package app.ui.result;

public class DefaultResultItem extends ResultItem {


    public DefaultResultItem() {
        super(0, 0);
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Class<?> getTargetActivity() {
        return null;
    }

    @Override
    public String getSummary() {
        return null;
    }
    @Override
    public boolean hasDetailPage() {
        return true;
    }
    @Override
    public String getLottieFile() {
        return null;
    }
    @Override
    public String getImageDir() {
        return null;
    }
}
