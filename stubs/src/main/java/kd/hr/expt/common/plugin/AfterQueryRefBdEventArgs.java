// Stand-in for the host platform: the export's args after a base data query.
package kd.hr.expt.common.plugin;

import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;

public class AfterQueryRefBdEventArgs extends BaseAfterQueryRefBdEventArgs {
}
