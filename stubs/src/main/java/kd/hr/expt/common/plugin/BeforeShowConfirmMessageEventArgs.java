// Stand-in for the host platform: the args before the export's confirm message shows.
package kd.hr.expt.common.plugin;

public class BeforeShowConfirmMessageEventArgs {
}
