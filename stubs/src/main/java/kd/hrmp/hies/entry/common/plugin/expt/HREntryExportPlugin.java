// Stand-in for the host platform: the entry export engine's plug-in, one empty method per event.
package kd.hrmp.hies.entry.common.plugin.expt;

public interface HREntryExportPlugin {
    default void beforeCreateHeaderColumn(BeforeCreateHeaderColumnEventArgs args) {
    }

    default void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
    }

    default void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
    }

    default void beforeWriteData(BeforeWriteDataEventArgs args) {
    }
}
