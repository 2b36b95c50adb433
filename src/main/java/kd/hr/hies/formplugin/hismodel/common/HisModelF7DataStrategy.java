/*
 * Base type of the business and version lookup strategies, each applying its own filter rewrite in
 * deal.
 */
package kd.hr.hies.formplugin.hismodel.common;

public abstract class HisModelF7DataStrategy {
    public abstract boolean deal();
}
