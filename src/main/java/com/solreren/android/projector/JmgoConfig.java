package com.solreren.android.projector;

/**
 * Client type codes; the manager registers with the service as TV.
 */
public final class JmgoConfig {
    public static final int DLP = 0;
    public static final int TV = 1;
    public static final int common = 2;
}
