/*
 * Merges binder mappers; the constructor registers the app package's mapper, so layout-to-binding
 * lookups go through it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer: it joins the app's own mapper
 * (which brings the base adapters' mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelreto.infiny.DataBinderMapperImpl());
  }
}
