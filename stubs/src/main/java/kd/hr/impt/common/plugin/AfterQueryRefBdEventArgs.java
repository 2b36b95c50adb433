// Stand-in for the host platform: the import's args after a base data query.
package kd.hr.impt.common.plugin;

import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;

public class AfterQueryRefBdEventArgs extends BaseAfterQueryRefBdEventArgs {
}
