// Stand-in for FlexibleAdapter 5: IFilterable, an item that tells whether it matches a search.
package eu.davidea.flexibleadapter.items;

public interface IFilterable<F> {
    boolean filter(F constraint);
}
