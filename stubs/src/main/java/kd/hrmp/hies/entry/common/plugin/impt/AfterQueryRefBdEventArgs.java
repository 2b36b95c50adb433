// Stand-in for the host platform: the entry import's args after a base data query.
package kd.hrmp.hies.entry.common.plugin.impt;

import kd.hrmp.hies.entry.common.plugin.EntryBaseAfterQueryRefBdEventArgs;

public class AfterQueryRefBdEventArgs extends EntryBaseAfterQueryRefBdEventArgs {
}
