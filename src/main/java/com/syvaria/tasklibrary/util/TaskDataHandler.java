/*
 * Holds two process-wide static lists of parties, one read by the new-task marker and one by the
 * remind marker in item views. Each refresh replaces a list's contents in place, and each getter
 * returns that same list object, so callers see later refreshes and any change a caller makes to
 * it is shared.
 */
package com.syvaria.tasklibrary.util;

import java.util.ArrayList;

import privanor.Bean.Speech;
import privanor.Bean.party.Party;
import privanor.Util.view.LogUtil;

public class TaskDataHandler {

    private static ArrayList<Party> newParties = new ArrayList<>();

    /**
     * A null argument is ignored and the old contents stay; otherwise the list is cleared and
     * refilled from data, and any exception is caught and only logged rather than thrown.
     */
    public static void refreshNewParties(ArrayList<Party> data){
        if(data != null){
            try {
                if(newParties != null && newParties.size() > 0) {
                    newParties.clear();
                }
                newParties.addAll(data);
            } catch (Exception e){
                LogUtil.log(Speech.methodCatchException("refreshNewParties"));
            }

        }
    }

    public static ArrayList<Party> getNewParties(){
        return newParties == null?new ArrayList<Party>():newParties;
    }

    private static ArrayList<Party> remindParties = new ArrayList<>();

    /**
     * Same in-place replacement as refreshNewParties, applied to the remind list.
     */
    public static void refreshRemindParties(ArrayList<Party> data){
        if(data != null){
            try {
                if(remindParties != null && remindParties.size() > 0) {
                    remindParties.clear();
                }
                remindParties.addAll(data);
            } catch (Exception e){
                LogUtil.log(Speech.methodCatchException("refreshRemindParties"));
            }

        }
    }

    public static ArrayList<Party> getRemindParties(){
        return remindParties == null?new ArrayList<Party>(): remindParties;
    }
}
