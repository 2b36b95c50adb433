// Stand-in for the host platform: the entry import's args after an F7 value was matched.
package kd.hrmp.hies.entry.common.plugin.impt;

public class AfterF7MatchedEventArgs extends kd.hr.impt.common.plugin.AfterF7MatchedEventArgs {
}
