// Stand-in for the host platform: the entry args after a base data query.
package kd.hrmp.hies.entry.common.plugin;

import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;

public class EntryBaseAfterQueryRefBdEventArgs extends BaseAfterQueryRefBdEventArgs {
}
