// Stand-in for the host platform: the entry export's args before a base data query.
package kd.hrmp.hies.entry.common.plugin.expt;

import kd.hrmp.hies.entry.common.plugin.EntryBaseBeforeQueryRefBdEventArgs;

public class BeforeQueryRefBdEventArgs extends EntryBaseBeforeQueryRefBdEventArgs {
}
