/*
 * Tracks one "current" chip card (id and type) for the whole process through a lazily created
 * singleton. getCurrentCardInfo first makes sure a multi-chip status listener is registered, then
 * asks CKMSChip directly only when no card id is held yet. After that, the listener callbacks keep
 * the shared fields up to date: chipAdd picks the card with the highest type weight, chipRemove
 * clears the entries for a type, and serviceDeath resets everything. judgeChipExist and
 * getCurrentCardId read the same fields, so the listener must be registered before their answers
 * follow card changes.
 */
package com.ralvalor.aarled.domain.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.aarled.cache.LedAppCache;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 作用：芯片操作类
 * <p/>
 */
public class LedChipRepository {
    /**
     * Empty string means no current card, and judgeChipExist reports false in that case.
     */
    private String currentCardId = "";//当前卡ID
    /**
     * -1 means the type is unknown; chipAdd can restore it from allChipMap when the id is known.
     */
    private int currentCardType = -1;//当前卡类型
    /**
     * Maps each seen card id to its type, so repeated chipAdd callbacks for the same id are
     * ignored and chipRemove can drop ids by type.
     */
    private Map<String, Integer> allChipMap = new HashMap<>();//现有的所有卡
    /**
     * Weights used by chipAdd, where the higher weight takes the current-card slot; for example,
     * type 1 (100) replaces a current type 4 (95).
     */
    private static HashMap<Integer, Integer> priorityMap = new HashMap<>();//当前卡类型的权重
    private static LedChipRepository instance;
    private JarMultiChipStatusManager.MultiChipStatusListener chipStatusListener = null;

    static {
        priorityMap.put(1, 100);//ckmsc卡类型权重最高
        priorityMap.put(2, 99);
        priorityMap.put(8, 98);
        priorityMap.put(32, 97);
        priorityMap.put(16, 96);
        priorityMap.put(4, 95);
        priorityMap.put(0, 0);
    }

    private LedChipRepository() {

    }

    /**
     * Created on first call and reused afterwards, so card state is shared by every caller.
     */
    public static LedChipRepository getInstance() {
        if (null == instance) {
            synchronized (LedChipRepository.class) {
                if (null == instance)
                    instance = new LedChipRepository();
            }
        }
        return instance;
    }

    /**
     * 判断是否存在芯片
     * @return
     */
    public boolean judgeChipExist() {
        Pair<String, Integer> currentCard = getCurrentCardInfo();
        return (!TextUtils.isEmpty(currentCard.first));
    }

    /**
     * 获取当前卡ID及卡类型
     * @return
     */
    public Pair<String, Integer> getCurrentCardInfo() {
        // Registering first means later add and remove callbacks keep the fields current, so the
        // direct query below is only a fallback.
        regeditListener();
        if (TextUtils.isEmpty(currentCardId)) {
            Context context = LedAppCache.getInstance().getContext();
            CKMSChip.getInstance().setContext(context);
            Pair<Integer, String> pair = CKMSChip.getInstance().getSafeCardID();
            // A status of 0 with a non-empty id counts as a present card; otherwise the id stays
            // empty and the type stays -1.
            if (pair.first == 0 && !TextUtils.isEmpty(pair.second)) { //存在CKMS卡
                currentCardId = pair.second;
                currentCardType = CKMSChip.getInstance().getType(context);
            }
        }
        return Pair.create(currentCardId, currentCardType);
    }

    /**
     * 获取当前的id
     * @return
     */
    public String getCurrentCardId(){
        return currentCardId;
    }

    private void regeditListener() {
        if (null == chipStatusListener) {
            chipStatusListener = new JarMultiChipStatusManager.MultiChipStatusListener() {
                @Override
                public void serviceStart() {
                    //多芯片服务连接上的时候没有操作
                }

                @Override
                public void serviceDeath() {
                    //多芯片服务异常时重置当前卡
                    chipStatusListener = null;
                    currentCardId = "";
                    currentCardType = -1;
                }

                @Override
                public void chipAdd(String cardId, int cardType) {
                    // Duplicate callbacks for an id already in the map change nothing.
                    if (!allChipMap.containsKey(cardId)) {//可能回调多次
                        if (TextUtils.isEmpty(currentCardId)) {//当前卡没有值
                            currentCardType = cardType;
                            currentCardId = cardId;
                        } else {
                            // Recovers a lost type for the current id before comparing weights.
                            if (currentCardType < 0 && allChipMap.containsKey(currentCardId))
                                currentCardType = allChipMap.get(currentCardId);
                            // Example: with a current type 2 (99), adding type 16 (96) keeps the
                            // current card, while adding type 1 (100) replaces it.
                            if (currentCardType < 0 || priorityMap.get(cardType) > priorityMap.get(currentCardType)) {
                                //如果当前插入的卡的类型权重大于现有卡中权重最大的卡
                                currentCardId = cardId;
                                currentCardType = cardType;
                            }
                        }
                        // Recorded even when the new card does not become current, so it is known
                        // to later comparisons.
                        allChipMap.put(cardId, cardType);
                    }
                }

                @Override
                public void chipRemove(int cardType) {
                    // Matching is by type only, so any removal of the current card's type clears
                    // the current card.
                    if (cardType == currentCardType) {
                        //拔出的卡为当前卡id,重置当前卡id
                        currentCardType = -1;
                        currentCardId = "";
                    }
                    // Drops every entry of that type, for example both cards of type 8; no
                    // remaining card is promoted here, so the slot stays empty until the next add
                    // or direct query.
                    for (Iterator<Map.Entry<String, Integer>> iterator = allChipMap.entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        if (entry.getValue() == cardType) {
                            iterator.remove();
                        }
                    }
                }
            };
            Context context = LedAppCache.getInstance().getContext();
            JarMultiChipStatusManager.getInstance().registerListener(context, chipStatusListener);
        }
    }
}
