package app.clean.ignore;

public abstract class IgnoreBean {

    /**
     * Set only by subclass constructors: 1 for cache apps, 2 for cache paths, 3 for residue, 4 for
     * ads.
     */
    public int type;

    public IgnoreBean(int type) {
        this.type = type;
    }

    public abstract String getTitle();
}
