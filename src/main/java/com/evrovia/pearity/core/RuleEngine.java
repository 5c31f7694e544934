/*
 * Expands one text rule into concrete source-to-target item pairs by matching against every item
 * id in RegistryCache. processRule splits the rule and calls matchAndGenerate once per direction;
 * that method turns the source pattern into a regex, captures the '?' part of each matching id,
 * puts it into the target pattern, and pairs the source with each registered target it names.
 */
package com.evrovia.pearity.core;

import com.evrovia.pearity.Pearity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public class RuleEngine {
    // Maximum output recipes allowed per rule
    private static final int MAX_RECIPES_PER_RULE = 2000;

    public static List<RecipePair> processRule(String ruleString) {
        List<RecipePair> results = new ArrayList<>();

        // '<->' is checked first because it also contains '->'; splitting a two-way rule on '->'
        // would leave a stray '<' on the left side.
        boolean bidirectional = ruleString.contains("<->");
        String separator = bidirectional ? "<->" : "->";

        String[] parts = ruleString.split(separator);
        // The rule must split into exactly two sides; for example 'a -> b -> c' gives three parts
        // and is logged and dropped.
        if (parts.length != 2) {
            Pearity.LOGGER.error("Pearity: Invalid rule format -> " + ruleString);
            return results;
        }

        String leftPattern = parts[0].trim();
        String rightPattern = parts[1].trim();

        results.addAll(matchAndGenerate(leftPattern, rightPattern));

        if (bidirectional) {
            // The reverse direction has its own cap, so a two-way rule can return up to twice
            // MAX_RECIPES_PER_RULE pairs.
            results.addAll(matchAndGenerate(rightPattern, leftPattern));
        }

        return results;
    }

    private static List<RecipePair> matchAndGenerate(String sourcePattern, String targetPattern) {
        List<RecipePair> pairs = new ArrayList<>();

        // Only the exact text '*:*' on both sides is refused; it would pair every item with every
        // other item.
        if (sourcePattern.equals("*:*") && targetPattern.equals("*:*")) {
            Pearity.LOGGER.error("Pearity: '*:* -> *:*' rule blocked for safety.");
            return pairs;
        }

        // Dots are escaped before '*' becomes '.*', so the dots added by that step stay wildcards,
        // and each '?' becomes a capturing group; e.g. '*:?_ingot' becomes '^.*:(.*)_ingot$'.
        String sourceRegex = "^" + sourcePattern
                                       .replace(".", "\\.")
                                       .replace("*", ".*")
                                       .replace("?", "(.*)")
                             + "$";

        Pattern sPattern;
        try {
            sPattern = Pattern.compile(sourceRegex);
        } catch (Exception e) {
            Pearity.LOGGER.error("Pearity: Source Regex error (" + sourceRegex + ")", e);
            return pairs;
        }

        for (ResourceLocation sourceId : RegistryCache.getAllItems()) {
            String sourceIdStr = sourceId.toString();
            Matcher matcher = sPattern.matcher(sourceIdStr);

            if (matcher.matches()) {
                String variable = "";
                // Only the first '?' group is used and every '?' in the target gets that same
                // text; with no '?' it is empty. E.g. examplemod:copper_ingot against '*:?_ingot'
                // captures 'copper', so 'minecraft:?_ingot' becomes minecraft:copper_ingot.
                if (matcher.groupCount() > 0) {
                    variable = matcher.group(1);
                }

                String targetIdFilled = targetPattern.replace("?", variable);

                // A '*' left in the target means several targets: the default '*:? -> *:?' gives
                // '*:copper_ingot' here, pairing the source with that path in every other
                // namespace, never with itself.
                if (targetIdFilled.contains("*")) {
                    String targetRegex = "^" + targetIdFilled.replace(".", "\\.").replace("*", ".*") + "$";
                    Pattern tPattern;
                    try {
                        tPattern = Pattern.compile(targetRegex);
                    } catch (Exception e) {
                        continue;
                    }

                    for (ResourceLocation targetId : RegistryCache.getAllItems()) {
                        if (tPattern.matcher(targetId.toString()).matches() && !sourceId.equals(targetId)) {
                            pairs.add(new RecipePair(sourceId, targetId));

                            if (pairs.size() >= MAX_RECIPES_PER_RULE) {
                                Pearity.LOGGER.warn("Pearity: Rule produced too many results and was halted (2000+).");
                                Pearity.LOGGER.warn("Rule: " + sourcePattern + " -> " + targetPattern);
                                return pairs;
                            }
                        }
                    }
                } else {
                    // A plain target yields one pair only if it parses and names a registered item
                    // other than the source.
                    ResourceLocation targetId = ResourceLocation.tryParse(targetIdFilled);
                    if (targetId != null && RegistryCache.exists(targetId) && !sourceId.equals(targetId)) {
                        pairs.add(new RecipePair(sourceId, targetId));

                        if (pairs.size() >= MAX_RECIPES_PER_RULE) {
                            Pearity.LOGGER.warn("Pearity: Rule produced too many results and was halted (2000+).");
                            Pearity.LOGGER.warn("Rule: " + sourcePattern + " -> " + targetPattern);
                            return pairs;
                        }
                    }
                }
            }
        }
        return pairs;
    }
}
