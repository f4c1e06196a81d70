/*
 * Mod entry point that loads stat intervals and buff caps from the config file into static fields,
 * which MyFitTickHandler reads as divisors and caps. preInit also sets up networking and the
 * proxy, then swaps the Potion type array for a 256-slot copy by reflection. init registers the
 * GUI handler, MyFitEventHandler, the PotionFeatherFeet effect with id 32, the MyFit item and its
 * recipe. postInit adds the tick handler, and each server start registers CommandCheatStat. The
 * order matters: config values and the potion array are set in preInit, before anything in the
 * later phases uses them.
 */
package com.alrerex.myfit.main;

import com.alrerex.myfit.command.CommandCheatStat;
import com.alrerex.myfit.handler.MyFitEventHandler;
import com.alrerex.myfit.handler.MyFitGuiHandler;
import com.alrerex.myfit.handler.MyFitTickHandler;
import com.alrerex.myfit.item.ItemMyFit;
import com.alrerex.myfit.network.MyFitNetwork;
import com.alrerex.myfit.potion.PotionFeatherFeet;
import com.alrerex.myfit.proxy.CommonProxy;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

@Mod(modid = MyFit.MODID, version = MyFit.VERSION, name = "MyFit")
public class MyFit {
	
    public static final String MODID = "myfit";
    public static final String VERSION = "1.6.7";

    @SidedProxy(
            clientSide = "com.alrerex.myfit.proxy.ClientProxy",
            serverSide = "com.alrerex.myfit.proxy.CommonProxy"
    )
    public static CommonProxy proxy;

    // Instances
    public static Item myFit;
    
    // GUI Indexes
    private static int modGuiIndex = 10;
    /**
     * The post-increment assigns 10 to GUI_MyFit and leaves modGuiIndex at 11.
     */
    public static int GUI_MyFit = modGuiIndex++;
    
    @Mod.Instance(MODID)
    public static MyFit instance;

    // Slot Indexes
    public static final int MYFIT = 0;
    
    //Custom Potion Instance
    public static Potion featherfeet;

    //Configuration 
    public static int walked;
    public static int jumps;
    public static int minutes;
    public static int mobkills;
    public static int damagetaken;
    public static int speedCap;
    public static int jumpCap;
    public static int strengthCap;
    public static int hasteCap;
    public static int resistanceCap;
    public static boolean enablePoints;
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
    	
    	//Configuration
    	Configuration config = new Configuration(event.getSuggestedConfigurationFile());
		// Loading first means that values already in the file override the defaults given to each
		// get call below.
		config.load();	
		
		//Networking
		MyFitNetwork.init();
		
		//Proxy pre init actions
		proxy.preInit();
		
		//Config information
		walked = config.get("Buff Intervals", "Distance Walked Buff Interval", 3000).getInt();
		// Each interval is a divisor in MyFitTickHandler: with 600 here, 1800 jumps give a
		// quotient of 3, which stays under the default jumpCap of 4.
		jumps = config.get("Buff Intervals", "Jumps Buff Interval", 600).getInt();
		minutes = config.get("Buff Intervals", "Minutes played Buff Interval", 180).getInt();
		mobkills = config.get("Buff Intervals", "Mob Kills Buff Interval", 300).getInt();
		damagetaken = config.get("Buff Intervals", "Half Hearts of Damage Taken Buff Interval", 1000).getInt();
		speedCap = config.get("Buff caps", "Speed Cap", 8).getInt();
		jumpCap = config.get("Buff caps", "Jump Boost Cap", 4).getInt();
		strengthCap = config.get("Buff caps", "Strength Cap", 4).getInt();
		hasteCap = config.get("Buff caps", "Haste Cap", 4).getInt();
		resistanceCap = config.get("Buff caps", "Resistance Cap", 4).getInt();
		enablePoints = config.getBoolean("Enable Points", "Points", true, "Whether or not to allow MyFit points");
		// Saving writes back any entries that the calls above created with their defaults.
		config.save();

		//Expand the potion array so custom potions can be registered
		Potion[] potionTypes = null;
		  
		// Matches the potion array under either of two field names.
		for (Field f : Potion.class.getDeclaredFields()) {
			f.setAccessible(true);
			try {
				if (f.getName().equals("potionTypes") || f.getName().equals("field_76425_a")) {
					// Clearing FINAL from the Field's modifiers lets f.set replace the static
					// final array.
					Field modfield = Field.class.getDeclaredField("modifiers");
					modfield.setAccessible(true);
					modfield.setInt(f, f.getModifiers() & ~Modifier.FINAL);
					potionTypes = (Potion[])f.get(null);
					
					// All existing entries are copied to the front of the 256-slot array, so
					// effects that are already registered keep their ids and higher ids become
					// free.
					final Potion[] newPotionTypes = new Potion[256];
	                System.arraycopy(potionTypes, 0, newPotionTypes, 0, potionTypes.length);
	                f.set(null, newPotionTypes);
				}
			} catch (Exception e) {
				// A reflection failure is only printed; preInit carries on, and the array is left
				// unreplaced if the failure happens before f.set.
				System.err.println("Severe error, please report this to the mod author:");
				System.err.println(e);
			}
		}
    }
    
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
    	
    	//Proxy init
    	proxy.init();
    	
    	System.out.println("[MYFIT]INIT");
    	
    	//GUI registry
    	NetworkRegistry.INSTANCE.registerGuiHandler(instance, new MyFitGuiHandler());

    	//Event bus registration
    	MinecraftForge.EVENT_BUS.register(new MyFitEventHandler());
    	
    	//Potion stuff
    	featherfeet = (new PotionFeatherFeet(32, false, 0)).func_76399_b(0, 0).func_76390_b("potion.customPotion");
		
        //Items
		myFit = new ItemMyFit("myfit").register().func_77637_a(CreativeTabs.field_78040_i);
		
		//Recipes
		GameRegistry.addRecipe(new ItemStack(myFit), new Object[] {"$#$", "#&#", "$#$", '#', Items.field_151042_j, '$', Items.field_151137_ax, '&', Items.field_151166_bC});
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {

    	//Player tick handler
    	FMLCommonHandler.instance().bus().register(new MyFitTickHandler());
    }
    
    @Mod.EventHandler
    public void serverLoad(FMLServerStartingEvent event) {
    	// Runs on each server start, so the command is registered on every server that starts.
    	event.registerServerCommand(new CommandCheatStat());
    }
}
