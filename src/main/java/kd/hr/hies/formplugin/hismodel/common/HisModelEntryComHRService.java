/*
 * Gives entry-import plugins default methods that pass reference data query events through the
 * shared history-model logic. Each method converts the entry-level export or import args into
 * history-model args and runs the common HisModelComUtil step. It then copies the resulting
 * filters or rows back onto the caller's args. Unlike the general HR service, the before step
 * calls the three-argument overload with a trailing true, and the after step still acts only when
 * isVersionF7 is true.
 */
package kd.hr.hies.formplugin.hismodel.common;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hrmp.hies.entry.common.plugin.EntryBaseAfterQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.EntryBaseBeforeQueryRefBdEventArgs;

public interface HisModelEntryComHRService {

    Log LOGGER = LogFactory.getLog(HisModelEntryComHRService.class);

    /**
     * hr通用
     *
     * @param args
     */
    default boolean beforeQueryRefBdCom(EntryBaseBeforeQueryRefBdEventArgs args, boolean isImport) {
        LOGGER.info("hismodel plugin before EntityId:{} BaseDataName:{} FieldId:{} qfilters:{}",
                args.getEntityId(), args.getBaseDataName(), args.getFieldId(), args.getFilters());
        HisModelBeforeQueryRefBdEventArgs tranArgs;
        // Args that are not the entry export type are cast to the entry import type; any other
        // subtype would throw ClassCastException.
        if (args instanceof kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs) args);
        } else { //否则就是kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs
            tranArgs = HisModelComUtil.tran((kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs) args);
        }
        // The extra true selects the entry variant of the common step; its returned flag is passed
        // straight back to the caller.
        boolean hasHis = HisModelComUtil.beforeQueryRefBdCom(tranArgs, isImport, true);
        args.setFilters(tranArgs.getFilters());
        LOGGER.info("hismodel plugin after EntityId:{} BaseDataName:{} FieldId:{} qfilters:{}",
                args.getEntityId(), args.getBaseDataName(), args.getFieldId(), tranArgs.getFilters());
        return hasHis;
    }

    /**
     * hr通用
     *
     * @param args
     */
    default void afterQueryRefBdCom(EntryBaseAfterQueryRefBdEventArgs args, boolean isVersionF7) {
        // Non-version lookups leave the queried rows as they are.
        if (!isVersionF7) {
            return;
        }
        HisModelAfterQueryRefBdEventArgs tranArgs;
        if (args instanceof kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs) args);
        } else { //否则就是kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs
            tranArgs = HisModelComUtil.tran((kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs) args);
        }
        HisModelComUtil.afterQueryRefBdCom(tranArgs, true);
        // Replaces the caller's rows with those left in tranArgs by the common after-query step.
        args.setDatas(tranArgs.getDatas());
    }
}
