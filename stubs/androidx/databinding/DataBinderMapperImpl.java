// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates
// for the application: the merged mapper DataBindingUtil uses, made of the app's own mapper
// (com.britetro.macgoplus.DataBinderMapperImpl) and, through its dependencies, the libraries' ones.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.britetro.macgoplus.DataBinderMapperImpl());
    }
}
