package com.zenvonia.answer.util;

/**
 * Which reward the video that is playing pays out when it ends.
 */
public enum AdsVideoState {
	none, extraGift, extraGift2, extraGem, extraGemFromBuy, extraGemUp, extraCoin500, extraTen, removeAds, lifeGet, lifeRecover, pigBank
}
