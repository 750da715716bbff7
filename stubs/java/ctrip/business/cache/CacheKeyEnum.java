// Stand-in for the framework's keys of the attribute cache.
package ctrip.business.cache;

public enum CacheKeyEnum {
    client_id,
    user_id
}
