/*
 * Groups ignore entries under one CleanCategory: ProcessGroup receives the children list and
 * config keeps the category.
 */
package app.clean.ignore;

import app.clean.model.CleanCategory;

import app.process.model.ProcessGroup;

import java.util.List;

public class IgnoreItemGroup extends ProcessGroup {
    public CleanCategory config;

    public IgnoreItemGroup(List<? extends IgnoreBean> children, CleanCategory config) {
        super(children);
        this.config = config;
    }

}
