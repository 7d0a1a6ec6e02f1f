// Stand-in replacement of androidx data-binding's runtime (the real one is not served on Maven
// Central). Only the members this project calls are provided.
package androidx.databinding;

/**
 * The app-wide merged mapper, written as the binding generator writes it. The app module's
 * mapper brings in its dependencies' mappers through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.rensanex.t.is10.DataBinderMapperImpl());
    }
}
