// Stand-in for the host platform: the entry args before a base data query.
package kd.hrmp.hies.entry.common.plugin;

import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;

public class EntryBaseBeforeQueryRefBdEventArgs extends BaseBeforeQueryRefBdEventArgs {
}
