package android.databinding;

/**
 * The mapper that DataBindingUtil instantiates, which a data-binding build generates for the app:
 * it merges the app's mapper, which lists the libraries' mappers as its dependencies.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norveto.alvitra.DataBinderMapperImpl());
    }
}
