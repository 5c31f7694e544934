/*
 * Calls RuleEngine.processRule directly and compares the sorted text of the pairs it returns. The
 * registry holds three named ingots plus fifty a: and fifty b: items.
 */
package com.evrovia.pearity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evrovia.pearity.core.RecipePair;
import com.evrovia.pearity.core.RuleEngine;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RuleEngineTest extends HostTest {
    @BeforeAll
    static void startGame() throws Exception {
        // a:a0 to a:a49 and b:b0 to b:b49 give up to 50 sources times 50 targets for a:* -> b:*,
        // more than the 2000 cap.
        Stream<String> many = IntStream.range(0, 50).boxed().flatMap(i -> Stream.of("a:a" + i, "b:b" + i));
        start(Stream.concat(Stream.of("minecraft:iron_ingot", "othermod:iron_ingot", "minecraft:gold_ingot"), many).toArray(String[]::new));
    }

    static List<String> pairs(String rule) {
        return RuleEngine.processRule(rule).stream().map(RecipePair::toString).sorted().toList();
    }

    @Test
    void malformedAndBlockedRulesMakeNothing() {
        // A rule with no arrow yields no pairs.
        assertEquals(List.of(), pairs("minecraft:iron_ingot"));
        // A rule made only of wildcards on both sides also yields nothing.
        assertEquals(List.of(), pairs("*:* -> *:*"));
    }

    @Test
    void bothWaysRuleMakesBothDirections() {
        assertEquals(List.of("minecraft:iron_ingot -> othermod:iron_ingot", "othermod:iron_ingot -> minecraft:iron_ingot"),
                pairs("minecraft:iron_ingot <-> othermod:iron_ingot"));
    }

    @Test
    void targetMustBeAnotherRegisteredItem() {
        // ? matches iron and gold, but othermod:gold_ingot is not registered here, so only the
        // iron pair remains.
        assertEquals(List.of("minecraft:iron_ingot -> othermod:iron_ingot"), pairs("minecraft:?_ingot -> othermod:?_ingot"));
        // * matches both iron ingots, but the minecraft one would map to itself, so only the
        // othermod pair is kept.
        assertEquals(List.of("othermod:iron_ingot -> minecraft:iron_ingot"), pairs("*:iron_ingot -> minecraft:iron_ingot"));
        // Other:? names no registered item, so nothing is paired.
        assertEquals(List.of(), pairs("minecraft:?_ingot -> Other:?"));
    }

    @Test
    void ruleStopsAt2000Recipes() {
        assertEquals(2000, RuleEngine.processRule("a:* -> b:*").size());
    }
}
