// Stands in for the Facebook SDK's AccessToken: the token, its app, user, permissions, expiry (a token
// without one does not expire) and graph domain.
package com.facebook;

import java.util.Collection;
import java.util.Date;

public final class AccessToken {
    public final String token;
    public final String applicationId;
    public final String userId;
    public final Collection<?> permissions;
    public final Collection<?> declinedPermissions;
    public final Collection<?> expiredPermissions;
    public final Object source;
    public final Date expires;
    public final Date lastRefresh;
    public final Date dataAccessExpirationTime;
    public final String graphDomain;

    public AccessToken(String token, String applicationId, String userId, Collection<?> permissions,
            Collection<?> declinedPermissions, Collection<?> expiredPermissions, Object source, Date expires,
            Date lastRefresh, Date dataAccessExpirationTime, String graphDomain) {
        // No check here that the token, application id or user id are non-empty, unlike the
        // Facebook SDK, whose constructor throws for empty ones.
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
        this.expiredPermissions = expiredPermissions;
        this.source = source;
        this.expires = expires != null ? expires : new Date(Long.MAX_VALUE);
        this.lastRefresh = lastRefresh != null ? lastRefresh : new Date();
        this.dataAccessExpirationTime = dataAccessExpirationTime;
        this.graphDomain = graphDomain;
    }
}
