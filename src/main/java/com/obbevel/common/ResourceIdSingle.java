/*
 * Exposes the generated message view id as a public static constant.
 */
package com.obbevel.common;

public final class ResourceIdSingle {

    public static final int idSingle = R.id.message;
}
