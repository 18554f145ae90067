// Stand-in for the androidx.databinding.DataBinderMapperImpl the data-binding compiler generates:
// the app's mapper merged with those it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.britetro.macgoplus.DataBinderMapperImpl());
    }
}
