/*
 * Static helpers used across the app: building the query string for a nearby restaurant search,
 * loading the two Lato typefaces from assets, showing a styled short toast, supplying the fixed
 * category lists, and computing the great-circle distance between two map points. The class holds
 * no state. Each call builds fresh objects, so each list method hands back a new mutable list that
 * the caller may change freely. ShortToast relies on getFontTypeRegular for its text face, and
 * getUrl reads its radius and key from Constants. No call order is required between the methods.
 */
package com.velsaro.findrestaurantsnearme.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.home.PlaceTypeBean;
import com.velsaro.findrestaurantsnearme.more_categories.CategoryTypeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomUtils {

	/**
	 * Builds only the parameter part of a search request, with no host, path or leading "?", so
	 * the caller must prefix it. The coordinates are written in Java's default double-to-text
	 * form. For example, (12.97, 77.59) and "pizza" give
	 * "location=12.97,77.59&radius=…&type=restaurant&query=pizza&sensor=true&key=…". The type is
	 * always fixed to restaurant, whatever text is passed in. The place text is appended exactly
	 * as given, so any encoding it needs is up to the caller.
	 */
	public static String getUrl(double latitude, double longitude,
			String nearbyPlace) {

		StringBuilder googlePlacesUrl = new StringBuilder();

        googlePlacesUrl.append("location="+latitude+","+longitude);
        googlePlacesUrl.append("&radius="+ Constants.PROXIMITY_RADIUS);
        googlePlacesUrl.append("&type=restaurant");
        googlePlacesUrl.append("&query="+nearbyPlace);
        googlePlacesUrl.append("&sensor=true");
        // The key is appended last. That way lastIndexOf in the log line below finds this
        // occurrence even if the query text itself contains "&key=", and the logged prefix stops
        // before the key value. Appending any parameter after this line would also drop that
        // parameter from the log.
        googlePlacesUrl.append("&key=" + Constants.KEY);

        // log the url without the api key
        Log.d("MapsActivity","url = "+googlePlacesUrl.substring(0, googlePlacesUrl.lastIndexOf("&key=")));

		// The returned string, unlike the logged one, includes the key.
		return googlePlacesUrl.toString();
	}

	/**
	 * Creates a new Typeface from the bundled asset file on each call. Nothing is cached here, so
	 * ShortToast reloads the font for every toast it shows.
	 */
	public static Typeface getFontTypeRegular(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Lato-Regular.ttf");
	}

	/**
	 * Bold counterpart of getFontTypeRegular, likewise loaded afresh on each call from its own
	 * asset path.
	 */
	public static Typeface getFontTypeBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Lato-Bold.ttf");
	}

	/**
	 * Shows a short toast built from the customtoast layout rather than the default toast look.
	 * The message goes into that layout's TvMsg text view, set in the regular Lato face.
	 */
	public static void ShortToast(Context context, String msg){
		try {

			LayoutInflater inflater = LayoutInflater.from(context);

			// Inflating with a null parent is needed because a toast's view has no parent. As a
			// result, layout params declared on the layout's root element are not applied.
			View RootView = inflater.inflate(R.layout.customtoast, null);
			Toast toast = new Toast(context);
			TextView tvMsg = RootView.findViewById(R.id.TvMsg);
			tvMsg.setText(msg);
			tvMsg.setTypeface(getFontTypeRegular(context));
			toast.setView(RootView);
			// Anchored at the bottom centre and raised 250 from the bottom edge. The toast offsets
			// are raw pixels, so the visible gap changes with screen density.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 250);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Builds the twelve home-screen tiles. Each tile has a numeric id, a label read from string
	 * resources so it follows the device locale, and an icon drawable. As written, each id equals
	 * the list index plus one, so index 0 holds id 1. Inserting a tile in the middle keeps that
	 * match only if the later ids are renumbered. The last entry, id 12, carries the R.string.more
	 * label and ic_more icon instead of a cuisine.
	 */
	public static ArrayList<PlaceTypeBean> getPlaceTypeList(Context context) {
		ArrayList<PlaceTypeBean> placeTypeBeanArrayList = new ArrayList<>();

		placeTypeBeanArrayList.add(new PlaceTypeBean(1, context.getResources().getString(R.string.hours24), R.drawable.hoursnew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(2, context.getResources().getString(R.string.american), R.drawable.burgernew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(3, context.getResources().getString(R.string.arabian), R.drawable.arabnew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(4, context.getResources().getString(R.string.chinese), R.drawable.chinesenew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(5, context.getResources().getString(R.string.italian), R.drawable.italiannew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(6, context.getResources().getString(R.string.asian),R.drawable.asiannew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(7, context.getResources().getString(R.string.buffets), R.drawable.buffetnew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(8, context.getResources().getString(R.string.bargrill), R.drawable.bargrillnew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(9, context.getResources().getString(R.string.seafood), R.drawable.seafoodnew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(10, context.getResources().getString(R.string.pizza), R.drawable.pizzanew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(11, context.getResources().getString(R.string.breakfast), R.drawable.breakfastnew));
		placeTypeBeanArrayList.add(new PlaceTypeBean(12, context.getResources().getString(R.string.more), R.drawable.ic_more));


		return placeTypeBeanArrayList;

	}

	/**
	 * Returns the full category catalogue as label/key pairs: 177 fixed entries in alphabetical
	 * order of label, with the digit-led "24-Hours" first. The label is the display text. Apart
	 * from the "&" entries, each key is the label lowercased with spaces turned into underscores
	 * and hyphens kept. For example, "Latin American" becomes "latin_american" and "Gluten-Free"
	 * becomes "gluten-free". A new list is built on every call.
	 */
	public static ArrayList<CategoryTypeBean> getCatTypeList(Context context) {
		ArrayList<CategoryTypeBean> catTypeBeanArrayList = new ArrayList<>();

		// Entries are added in display order, so a new category should go at its alphabetical
		// position by label to keep the list sorted.
		catTypeBeanArrayList.add(new CategoryTypeBean("24-Hours","24-hours"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Afghan","afghan"));
		catTypeBeanArrayList.add(new CategoryTypeBean("African","african"));
		catTypeBeanArrayList.add(new CategoryTypeBean("American","american"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Arabian","arabian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Argentine","argentine"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Armenian","armenian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Asian","asian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Asian Fusion","asian_fusion"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Australian","australian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Austrian","austrian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Bagel","bagel"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Bakery","bakery"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Bangladeshi","bangladeshi"));
		// This label uses a plain "&", but its key, like the other "&" entries below, holds the
		// HTML entity "&amp;".
		catTypeBeanArrayList.add(new CategoryTypeBean("Bar & Grill","bar_&amp;_grill"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Barbeque","barbeque"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Basque","basque"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Belgian","belgian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Bistro","bistro"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Brasseries","brasseries"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Brazilian","brazilian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Breakfast","breakfast"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Brewery","brewery"));
		catTypeBeanArrayList.add(new CategoryTypeBean("British","british"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Brunch","brunch"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Buffets","buffets"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Burgers","burgers"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Burmese","burmese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Cafe","cafe"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Cafeteria","cafeteria"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Cajun","cajun"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Californian","californian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Cambodian","cambodian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Cantonese","cantonese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Caribbean","caribbean"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Catalan","catalan"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Cheesesteaks","cheesesteaks"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Chicken Wings","chicken_wings"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Chinese","chinese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Chuck Wagon","chuck_wagon"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Coffee","coffee"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Colombian","colombian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Comfort Food","comfort_food"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Concession Stand","concession_stand"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Continental","continental"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Creole","creole"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Creperie","creperie"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Cuban","cuban"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Czech","czech"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Deli","deli"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Dessert","dessert"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Dim Sum","dim_sum"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Diners","diners"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Dinner Theater","dinner_theater"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Dominican","dominican"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Donut","donut"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Drive-In","drive-in"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Drive-Thru","drive-thru"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Eastern European","eastern_european"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Eclectic","eclectic"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Egyptian","egyptian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("English","english"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Ethiopian","ethiopian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Fast Food","fast_food"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Filipino","filipino"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Fish &amp; Chips","fish_&amp;_chips"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Fondue","fondue"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Food Cart","food_cart"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Food Court","food_court"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Food Stands","food_stands"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Food Truck","food_truck"));
		catTypeBeanArrayList.add(new CategoryTypeBean("French","french"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Fusion","fusion"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Gastropub","gastropub"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Gastropubs","gastropubs"));
		catTypeBeanArrayList.add(new CategoryTypeBean("German","german"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Global","global"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Gluten-Free","gluten-free"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Greek","greek"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Haitian","haitian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Halal","halal"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Hawaiian","hawaiian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Health Food","health_food"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Himalayan","himalayan"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Hot Dogs","hot_dogs"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Hot Pot","hot_pot"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Hungarian","hungarian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Iberian","iberian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Ice Cream","ice_cream"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Indian","indian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Indonesian","indonesian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Iranian","iranian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Irish","irish"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Italian","italian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Japanese","japanese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Juice","juice"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Korean","korean"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Kosher","kosher"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Laotian","laotian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Latin American","latin_american"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Lebanese","lebanese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Malaysian","malaysian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Mediterranean","mediterranean"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Mexican","mexican"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Middle Eastern","middle_eastern"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Modern European","modern_european"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Molecular Gastronomy","molecular_gastronomy"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Mongolian","mongolian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Moroccan","moroccan"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Nepalese","nepalese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("New American","new_american"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Organic","organic"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Oyster Bar","oyster_bar"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Pakistani","pakistani"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Persian","persian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Peruvian","peruvian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Pizza","pizza"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Pizza Delivery","pizza_delivery"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Polish","polish"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Portuguese","portuguese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Pub","pub"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Pub Food","pub_food"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Puerto Rican","puerto_rican"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Raw Bar","raw_bar"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Raw Food","raw_food"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Revolving Restaurant","revolving_restaurant"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Ristorante","ristorante"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Roadhouse","roadhouse"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Russian","russian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Salad","salad"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Salvadoran","salvadoran"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Sandwiches","sandwiches"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Scandinavian","scandinavian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Scottish","scottish"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Seafood","seafood"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Senegalese","senegalese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Shanghainese","shanghainese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Singaporean","singaporean"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Slovakian","slovakian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Small Plates","small_plates"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Smoke-Free Restaurant","smoke-free_restaurant"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Smoothie","smoothie"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Snack Bar","snack_bar"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Soul","soul"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Soup","soup"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Soup &amp; Sandwich","soup_&amp;_sandwich"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Soup Kitchen","soup_kitchen"));
		catTypeBeanArrayList.add(new CategoryTypeBean("South African","south_african"));
		catTypeBeanArrayList.add(new CategoryTypeBean("South American","south_american"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Southeast Asian","southeast_asian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Southern","southern"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Spanish","spanish"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Stand","stand"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Steakhouse","steakhouse"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Sushi","sushi"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Sushi Bars","sushi_bars"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Szechuan","szechuan"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Taiwanese","taiwanese"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Takeout","takeout"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Tapas","tapas"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Tapas Bars","tapas_bars"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Tea","tea"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Tearoom","tearoom"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Teppanyaki","teppanyaki"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Tex-Mex","tex-mex"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Thai","thai"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Theme Restaurant","theme_restaurant"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Trattoria","trattoria"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Trinidadian","trinidadian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Truck Stop","truck_stop"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Turkish","turkish"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Ukrainian","ukrainian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Vegan","vegan"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Vegetarian","vegetarian"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Venezuelan","venezuelan"));
		catTypeBeanArrayList.add(new CategoryTypeBean("Vietnamese","vietnamese"));
		// Last entry; the list ends with the only "Y" label.
		catTypeBeanArrayList.add(new CategoryTypeBean("Yogurt","yogurt"));


		return catTypeBeanArrayList;

	}

	/**
	 * Great-circle distance in kilometres between two points, using the haversine formula on a
	 * sphere of radius 6371 km. Swapping the two arguments gives the same result, because the
	 * differences are only used inside squared sines. The result is an approximation, since the
	 * Earth is treated as a perfect sphere.
	 */
	public static double CalculationByDistance(LatLng StartP, LatLng EndP) {
		double Radius = 6371;// radius of earth in Km
		double lat1 = StartP.latitude;
		double lat2 = EndP.latitude;
		double lon1 = StartP.longitude;
		double lon2 = EndP.longitude;
		// The coordinate differences are converted to radians before the half-angle sines are
		// taken. The latitudes themselves are converted separately inside the cosines below.
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		// a is the haversine of the central angle between the points. It runs from 0 for identical
		// points to 1 for antipodal ones.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Recovers the central angle in radians from a, then scales it by the radius.
		double c = 2 * Math.asin(Math.sqrt(a));
		// Worked example from (0,0) to (0,1): dLat = 0 and dLon ≈ 0.0174533. That gives a ≈
		// 7.6152e-5, √a ≈ 0.0087265 and c ≈ 0.0174533, so the distance is about 6371 × 0.0174533 ≈
		// 111.19 km.
		double valueResult = Radius * c;
		double km = valueResult / 1;
		// The "####" pattern formats with no fraction digits and no grouping separators. The value
		// is therefore rounded to a whole-number string that Integer.valueOf can parse, so 111.19
		// becomes "111".
		DecimalFormat newFormat = new DecimalFormat("####");
		int kmInDec = Integer.valueOf(newFormat.format(km));
		double meter = valueResult % 1000;
		int meterInDec = Integer.valueOf(newFormat.format(meter));
		// These rounded figures feed only this log line and do not affect what the method returns.
		Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
				+ " Meter   " + meterInDec);

		// Same value as valueResult, returned unrounded in kilometres.
		return Radius * c;
	}

}
