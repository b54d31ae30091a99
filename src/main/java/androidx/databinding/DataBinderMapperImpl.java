/*
 * Registers the app module's generated mapper once, at construction, so binding lookups are routed
 * through it.
 */
package androidx.databinding;

/**
 * The app's binder mapper, as the data binding compiler generates it: it merges the
 * app module's mapper (and through it the mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.qualenex.zvdo.ZvdoDataBinderMapper());
    }
}
