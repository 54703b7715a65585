package com.quanenex.pushupapp.Entity;

import com.quanenex.pushupapp.CardType;

/**
 * A card of the home screen: its kind, title and thumbnail drawable.
 */
public class CardAble implements ClickAble {
    private CardType cardType;
    private String title;
    private int thumbnail;

    public CardAble(CardType cardType, String title, int thumbnail) {
        this.cardType = cardType;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
