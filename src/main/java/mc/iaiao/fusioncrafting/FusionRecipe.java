/*
 * Holds one fusion recipe: an optional button material, an optional injector base material, up to
 * five ingredients on each side, a base item and a result. The constructor checks the button and
 * ingredient counts, pads each side to exactly five stacks with air and sorts them when the recipe
 * is shapeless, so recipes can be compared slot by slot. The setters apply only the button and
 * size checks.
 */
package mc.iaiao.fusioncrafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class FusionRecipe {

    /**
     * The only materials accepted for a button; null is also allowed.
     */
    public static final Material[] BUTTONS = new Material[] {
            Material.BIRCH_BUTTON, Material.ACACIA_BUTTON,
            Material.DARK_OAK_BUTTON, Material.JUNGLE_BUTTON,
            Material.OAK_BUTTON, Material.SPRUCE_BUTTON,
            Material.STONE_BUTTON};

    private Material button;
    private Material injectorsBaseMaterial;
    private Boolean shaped;
    private List<ItemStack> left = new ArrayList<>();
    private List<ItemStack> right = new ArrayList<>();
    private ItemStack base;
    private ItemStack result;

    /**
     * On an unlisted button or more than five items on a side, logs a warning and returns before
     * any field is set, leaving button and the other references null and both lists empty.
     */
    public FusionRecipe(Material button, Material injectorsBaseMaterial, Boolean shaped, List<ItemStack> left, List<ItemStack> right, ItemStack base, ItemStack result) {
        if (button != null) {
            if (!Arrays.asList(BUTTONS).contains(button)) {
                Bukkit.getLogger().warning("Button material is invalid");
                return;
            }
        }
        if (left.size() > 5 || right.size() > 5) {
            Bukkit.getLogger().warning("Too many ingredients, max 10 (5 + 5)");
            return;
        }
        this.button = button;
        this.injectorsBaseMaterial = injectorsBaseMaterial;
        this.shaped = shaped;
        this.result = result;
        this.base = base;
        // pad both sides to five slots with air
        for (int i = 0; i < 5; i++) {
            if (left.size() >= i + 1) {
                this.left.add(left.get(i));
            } else {
                this.left.add(new ItemStack(Material.AIR));
            }
            if (right.size() >= i + 1) {
                this.right.add(right.get(i));
            } else {
                this.right.add(new ItemStack(Material.AIR));
            }
        }
        // shapeless recipes compare ingredients in a fixed order
        if (!shaped) {
            // Sorting by string form puts the same set of items into the same order, AIR padding
            // included, so two shapeless lists with the same items line up element by element.
            this.left.sort(Comparator.comparing(ItemStack::toString));
            this.right.sort(Comparator.comparing(ItemStack::toString));
        }
    }

    /**
     * Accepts null or a listed button; any other value is logged and ignored, keeping the old one.
     */
    public void setButton(Material button) {
        if (button != null && !Arrays.asList(BUTTONS).contains(button)) {
            Bukkit.getLogger().warning("Button material is invalid");
            return;
        }
        this.button = button;
    }

    public void setInjectorsBaseMaterial(Material injectorsBaseMaterial) {
        this.injectorsBaseMaterial = injectorsBaseMaterial;
    }

    public void setShaped(Boolean shaped) {
        this.shaped = shaped;
    }

    /**
     * Unlike the constructor, stores the list as given, without padding to five or sorting.
     */
    public void setLeft(List<ItemStack> ingredients) {
        if (ingredients.size() > 5) {
            Bukkit.getLogger().warning("Too many ingredients, max 5");
            return;
        }
        this.left = ingredients;
    }

    /**
     * Same as setLeft, for the right side.
     */
    public void setRight(List<ItemStack> ingredients) {
        if (ingredients.size() > 5) {
            Bukkit.getLogger().warning("Too many ingredients, max 5");
            return;
        }
        this.right = ingredients;
    }

    public void setBase(ItemStack base) {
        this.base = base;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }

    public Material getButton() {
        return button;
    }

    public Material getInjectorsBaseMaterial() {
        return injectorsBaseMaterial;
    }

    public Boolean isShaped() {
        return shaped;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ItemStack> getLeft() {
        return left;
    }

    public List<ItemStack> getRight() {
        return right;
    }

    public ItemStack getBase() {
        return base;
    }

    public ItemStack getResult() {
        return result;
    }
}
