/*
 * Gives HR plugins default methods that route reference data query events through the shared
 * history-model logic. Each method converts the caller's args, export or import type, into
 * history-model args and runs the common step in HisModelComUtil. It then copies the resulting
 * filters or queried rows back onto the original args. The before step returns the flag from the
 * common step, and the after step does nothing unless isVersionF7 is true.
 */
package kd.hr.hies.formplugin.hismodel.common;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;

public interface HisModelComHRService {

    Log LOGGER = LogFactory.getLog(HisModelComHRService.class);

    /**
     * hr通用
     *
     * @param args
     */
    default boolean beforeQueryRefBdCom(BaseBeforeQueryRefBdEventArgs args, boolean isImport) {
        LOGGER.info("hismodel plugin before EntityId:{} BaseDataName:{} FieldId:{} qfilters:{}",
                args.getEntityId(), args.getBaseDataName(), args.getFieldId(), args.getFilters());
        HisModelBeforeQueryRefBdEventArgs tranArgs;
        // Any args that is not the export-side type is cast to the import-side type, so a third
        // subtype would throw ClassCastException.
        if (args instanceof BeforeQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((BeforeQueryRefBdEventArgs) args);
        } else { //否则就是kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs
            tranArgs = HisModelComUtil.tran((kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs) args);
        }
        boolean hasHis = HisModelComUtil.beforeQueryRefBdCom(tranArgs, isImport);
        // The common step works on tranArgs, so its filters have to be written back to args here
        // for the caller to see them.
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
    default void afterQueryRefBdCom(BaseAfterQueryRefBdEventArgs args, boolean isVersionF7) {
        // Non-version lookups return at once and keep their queried rows untouched.
        if (!isVersionF7) {
            return;
        }
        HisModelAfterQueryRefBdEventArgs tranArgs;
        if (args instanceof AfterQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((AfterQueryRefBdEventArgs) args);
        } else { //否则就是kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs
            tranArgs = HisModelComUtil.tran((kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs) args);
        }
        HisModelComUtil.afterQueryRefBdCom(tranArgs, true);
        // The rows left in tranArgs after the common step become the rows the caller sees.
        args.setDatas(tranArgs.getDatas());
    }
}
