// Stand-in for FlexibleAdapter 5: IHolder, an item holding a model object.
package eu.davidea.flexibleadapter.items;

public interface IHolder<Model> {
    Model getModel();
}
