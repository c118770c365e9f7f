// Stand-in for FlexibleAdapter 5: AbstractSectionableItem, an item under a section header.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractSectionableItem<VH extends FlexibleViewHolder, H extends IHeader>
        extends AbstractFlexibleItem<VH> implements ISectionable<VH, H> {
    protected H header;

    public AbstractSectionableItem(H header) {
        this.header = header;
    }
}
