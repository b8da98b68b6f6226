package model;

/** One row of the usage_log table: how often a method was called. */
public class UsageEntry {
    public String className;
    public String methodName;
    public int count;
}
