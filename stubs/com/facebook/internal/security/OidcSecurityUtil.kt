// Stands in for the Facebook SDK's OidcSecurityUtil, whose class name tags the public-key fetch's log lines.
package com.facebook.internal.security

object OidcSecurityUtil
