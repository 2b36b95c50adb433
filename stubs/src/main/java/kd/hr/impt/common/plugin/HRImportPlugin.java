// Stand-in for the host platform: the import engine's plug-in, one empty method per event.
package kd.hr.impt.common.plugin;

public interface HRImportPlugin {
    default void afterLoadUserPlugin(AfterLoadUserPluginEventArgs args) {
    }

    default void afterLoadStartPage(AfterLoadStartPageEventArgs args) {
    }

    default void afterInitContext(AfterInitContextArgs args) {
    }

    default void beforeValidate(BeforeValidateEventArgs args) {
    }

    default void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
    }

    default void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
    }

    default void afterF7Matched(AfterF7MatchedEventArgs args) {
    }

    default void afterConvertDynamicObjects(AfterConvertDynamicObjectsEventArgs args) {
    }

    default void beforeCallOperation(BeforeCallOperationEventArgs args) {
    }

    default void afterCallOperation(AfterCallOperationEventArgs args) {
    }
}
