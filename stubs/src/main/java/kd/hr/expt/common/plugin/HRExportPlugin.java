// Stand-in for the host platform: the export engine's plug-in, one empty method per event.
package kd.hr.expt.common.plugin;

public interface HRExportPlugin {
    default void afterInitContext(AfterInitContextArgs args) {
    }

    default void beforeShowConfirmMessage(BeforeShowConfirmMessageEventArgs args) {
    }

    default void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
    }

    default void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
    }
}
