/*
 * Keeps the A/B test assignment in libGDX preferences so it survives restarts. Each setter stores
 * its value and flushes at once, and the single lazily created instance applies the saved ID to
 * GameConfig.bVersion when built.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zenvonia.answer.GameConfig;

public class ABTestUtil {
    /**
     * Declared first because field initializers run in order and the fields below read from it.
     */
    private final Preferences prefs = Gdx.app.getPreferences(GameConfig.DATA_NAME);

    public String abTestResponse;           //ab实验结果原数据
    public String abTestEngagementName = prefs.getString("abTestEngagementName", "");
    public String abTestVariantName = prefs.getString("abTestVariantName", "");
    public int abTestID = prefs.getInteger("ABTest_CurType_Key", 0);

    private static ABTestUtil instance;

    private ABTestUtil() {
        // Runs after the field initializers, so it sees the stored ID; with the default 0 neither
        // branch matches and bVersion keeps its value.
        setGameConfig();
    }

    public void setAbTestResponse(String abTestResponse) {
        this.abTestResponse = abTestResponse;
        // Only exactly "B" selects 34; any other string, even empty, selects 33.
        if(abTestResponse.equals("B")){
            abTestID = 34;
        }else{
            abTestID = 33;
        }
        prefs.putInteger("ABTest_CurType_Key", abTestID);
        prefs.flush();
    }

    public void setAbTestEngagementName(String abTestEngagementName) {
        this.abTestEngagementName = abTestEngagementName;
        prefs.putString("abTestEngagementName", abTestEngagementName);   //保存到preferences
        prefs.flush();
    }

    public void setAbTestVariantName(String abTestVariantName) {
        this.abTestVariantName = abTestVariantName;
        prefs.putString("abTestVariantName", abTestVariantName);   //保存到preferences
        prefs.flush();
    }

    public static ABTestUtil getInstance() {
        if (instance == null) {
            instance = new ABTestUtil();
        }
        return instance;
    }


    /**
     * 游戏按上一次的实验结果进行配置
     */
    public void setGameConfig() {
        if (abTestID == 33) {
            GameConfig.bVersion = false;
        } else if (abTestID == 34) {
            GameConfig.bVersion = true;
        }
    }
}
