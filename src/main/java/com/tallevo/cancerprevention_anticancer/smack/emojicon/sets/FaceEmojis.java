/*
 * Fixed list of 36 emoji for a face picker page, built once when the class loads. Code points
 * above 0xFFFF go through fromCodePoint because they do not fit in a Java char. The single value
 * that fits in 16 bits is cast and passed to fromChar. The same final entry, 0x1f47c, also ends
 * the other two sets.
 */
package com.tallevo.cancerprevention_anticancer.smack.emojicon.sets;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class FaceEmojis{
    /**
     * Array order is the order the emoji are listed in; adding an entry means choosing fromChar or
     * fromCodePoint by whether the value fits in a char.
     */
    public static final Emojicon[] emojis = new Emojicon[] {
        Emojicon.fromCodePoint(0x1f604),
        Emojicon.fromCodePoint(0x1f603),
        Emojicon.fromCodePoint(0x1f600),
        Emojicon.fromCodePoint(0x1f60a),
        Emojicon.fromChar((char) 0x263a),
        Emojicon.fromCodePoint(0x1f609),
        Emojicon.fromCodePoint(0x1f60d),
        Emojicon.fromCodePoint(0x1f618),
        Emojicon.fromCodePoint(0x1f61a),
        Emojicon.fromCodePoint(0x1f617),
        Emojicon.fromCodePoint(0x1f619),
        Emojicon.fromCodePoint(0x1f61c),
        Emojicon.fromCodePoint(0x1f61d),
        Emojicon.fromCodePoint(0x1f61b),
        Emojicon.fromCodePoint(0x1f633),
        Emojicon.fromCodePoint(0x1f601),
        Emojicon.fromCodePoint(0x1f614),
        Emojicon.fromCodePoint(0x1f60c),
        Emojicon.fromCodePoint(0x1f612),
        Emojicon.fromCodePoint(0x1f61e),
        Emojicon.fromCodePoint(0x1f623),
        Emojicon.fromCodePoint(0x1f622),
        Emojicon.fromCodePoint(0x1f602),
        Emojicon.fromCodePoint(0x1f62d),
        Emojicon.fromCodePoint(0x1f62a),
        Emojicon.fromCodePoint(0x1f625),
        Emojicon.fromCodePoint(0x1f630),
        Emojicon.fromCodePoint(0x1f605),
        Emojicon.fromCodePoint(0x1f613),
        Emojicon.fromCodePoint(0x1f629),
        Emojicon.fromCodePoint(0x1f62b),
        Emojicon.fromCodePoint(0x1f628),
        Emojicon.fromCodePoint(0x1f631),
        Emojicon.fromCodePoint(0x1f620),
        Emojicon.fromCodePoint(0x1f621),
        Emojicon.fromCodePoint(0x1f47c)
    };
}
