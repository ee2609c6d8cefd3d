/*
 * Chooses the result of a fusion craft by scanning the plugin's recipes in order and setting the
 * first match on the prepare event. Shaped recipes need the injector stacks in the same order as
 * the recipe. Shapeless ones compare sorted copies, so the order in which the injectors were read
 * does not matter.
 */
package mc.iaiao.fusioncrafting.listeners;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mc.iaiao.fusioncrafting.FusionCrafting;
import mc.iaiao.fusioncrafting.FusionRecipe;
import mc.iaiao.fusioncrafting.events.PlayerFusionCraftPrepareEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class FusionCraftStartListener implements Listener {
    private FusionCrafting plugin;

    public FusionCraftStartListener(FusionCrafting plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onFusionCraft(PlayerFusionCraftPrepareEvent e) {
        // Copies are sorted by ItemStack.toString so the event's own lists stay untouched. Because
        // the recipe's lists are compared unsorted, a shapeless match needs them to be in this
        // same toString order already.
        List<ItemStack> sortedLeft = new ArrayList<>(e.getLeft());
        sortedLeft.sort(Comparator.comparing(ItemStack::toString));
        List<ItemStack> sortedRight = new ArrayList<>(e.getRight());
        sortedRight.sort(Comparator.comparing(ItemStack::toString));
        for (FusionRecipe recipe : plugin.getRecipes()) {
            if(recipe.isShaped()) {
                // In either branch, a null button or injector base material in a recipe accepts
                // any value from the event, while the base stack must always be equal.
                if (recipe.getLeft().equals(e.getLeft())
                        && recipe.getRight().equals(e.getRight())
                        && (recipe.getButton() == null || e.getButton().equals(recipe.getButton()))
                        && e.getBase().equals(recipe.getBase())
                        && (recipe.getInjectorsBaseMaterial() == null || recipe.getInjectorsBaseMaterial().equals(e.getInjectorBaseMaterial()))) {
                    e.setResult(recipe.getResult());
                    // Stopping at the first hit means an earlier recipe wins when two match the
                    // same inputs. With no match, the event's result is left as it was.
                    break;
                }
            } else {
                // shapeless recipes are matched against the sorted injector contents
                if (sortedLeft.equals(recipe.getLeft())
                        && sortedRight.equals(recipe.getRight())
                        && (recipe.getButton() == null || e.getButton().equals(recipe.getButton()))
                        && e.getBase().equals(recipe.getBase())
                        && (recipe.getInjectorsBaseMaterial() == null || recipe.getInjectorsBaseMaterial().equals(e.getInjectorBaseMaterial()))) {
                    e.setResult(recipe.getResult());
                    break;
                }
            }
        }
    }
}
