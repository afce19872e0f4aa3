/*
 * Holds localized display strings as public static fields, filled when the class loads. The static
 * initializer passes the bundle name and this class to NLS.initializeMessages, which assigns each
 * field the bundle value whose key equals the field's name. Because matching goes by name,
 * renaming a field also requires renaming its key in the bundle.
 */
package app.plugin;

import org.eclipse.osgi.util.NLS;

public class GeneratorMessages extends NLS {
	/**
	 * The bundle name is derived from this class's package name. It is declared above the static
	 * initializer, so Java's textual order of static initialization sets it before NLS reads it.
	 */
	private static final String BUNDLE_NAME = new StringBuilder(
			String.valueOf(GeneratorMessages.class.getPackage().getName()))
			.append("".intern()).toString(); //$NON-NLS-1$

	/**
	 * The private constructor stops instantiation from outside, so the class is used only through
	 * its static fields.
	 */
	private GeneratorMessages() {
	}

	/**
	 * Each field below stays public, static and non-final so that NLS can assign it reflectively;
	 * each name is also the lookup key in the bundle. The ScaleRegistry_ prefix groups these scale
	 * and chord keys.
	 */
	public static String ScaleRegistry_aeolianBlues;

	public static String ScaleRegistry_dorianBlues;

	public static String ScaleRegistry_mixolydianBlues;

	public static String ScaleRegistry_majorBlues;

	public static String ScaleRegistry_minorBlues;

	public static String ScaleRegistry_melodicMinorBlues;

	public static String ScaleRegistry_dorianBluesFlat9;

	/**
	 * The one message key in the ScaleRegistry_ group that is not a scale or chord name.
	 */
	public static String ScaleRegistry_messageNoSuchScale;

	public static String ScaleRegistry_harmonicMinor;

	public static String ScaleRegistry_harmonicMinorBebop;

	public static String ScaleRegistry_melodicMajorAddFlat9;

	public static String ScaleRegistry_melodicMinor;

	public static String ScaleRegistry_melodicMinorBebop;

	public static String ScaleRegistry_melodicMajorMinorBebop;

	public static String ScaleRegistry_lydianMinorBebop;

	public static String ScaleRegistry_augmented;

	public static String ScaleRegistry_doubleDorianBebop;

	public static String ScaleRegistry_doubleLocrianBebop;

	public static String ScaleRegistry_doubleHarmnicMajor;

	public static String ScaleRegistry_lydianSharp2;

	public static String ScaleRegistry_ultraphrygian;

	public static String ScaleRegistry_hungarianMinor;

	public static String ScaleRegistry_oriental;

	public static String ScaleRegistry_ionianAugmented;

	public static String ScaleRegistry_locrianSharp6;

	public static String ScaleRegistry_ionianAugmentedSharp2;

	public static String ScaleRegistry_locrydianDoubleFlat7;

	public static String ScaleRegistry_dorianSharp4;

	public static String ScaleRegistry_ultralocrian;

	public static String ScaleRegistry_lydianDominant;

	public static String ScaleRegistry_mixionian;

	public static String ScaleRegistry_lydianDominantAddFlat9;

	public static String ScaleRegistry_phrygianDominant;

	public static String ScaleRegistry_majorPentatonic;

	public static String ScaleRegistry_minorPentatonic;

	public static String ScaleRegistry_triadAugmented;

	public static String ScaleRegistry_triadDiminished;

	public static String ScaleRegistry_triadMajor;

	public static String ScaleRegistry_triadMinor;

	public static String ScaleRegistry_wholeTone;

	public static String ScaleRegistry_ritusen;

	public static String ScaleRegistry_manGong;

	public static String ScaleRegistry_suspendedPentatonic;

	public static String ScaleRegistry_dominant7th;

	public static String ScaleRegistry_ionianAddb9;

	public static String ScaleRegistry_mixolydianAugmentedBebop;

	public static String ScaleRegistry_locrydian;

	public static String ScaleRegistry_diminished;

	public static String ScaleRegistry_diminishedAugmented;

	public static String ScaleRegistry_diminishedHalfWhole;

	public static String ScaleRegistry_diminishedWholeHalf;

	public static String ScaleRegistry_mixodorian;

	public static String ScaleRegistry_mixodorianFlat9Bebop;

	public static String ScaleRegistry_majorMinorBebop;

	public static String ScaleRegistry_minorMajorBebop;

	public static String ScaleRegistry_majorBebop;

	public static String ScaleRegistry_locrianDiminishedBebop;

	public static String ScaleRegistry_superlocrianDiminishedBebop;

	public static String ScaleRegistry_diminishedMajorBebop;

	public static String ScaleRegistry_diminishedPhrygianBebop;

	public static String ScaleRegistry_doublePhrygianBebop;

	public static String ScaleRegistry_phrygianDiminishedBebop;

	public static String ScaleRegistry_phrygianBebop;

	public static String ScaleRegistry_alteredQuartalBebop;

	public static String ScaleRegistry_alteredQuintalBebop;

	public static String ScaleRegistry_dorianMelodicBebop;

	public static String ScaleRegistry_ionianMinorBebop;

	public static String ScaleRegistry_dorianFlat2;

	public static String ScaleRegistry_mixionianFlat6;

	public static String ScaleRegistry_locrianDoubleFlat3DoubleFlat7;

	public static String ScaleRegistry_lydianAugmentedAddFlat9;

	public static String ScaleRegistry_locrian;

	public static String ScaleRegistry_lydiocrian;

	public static String ScaleRegistry_lydionian;

	public static String ScaleRegistry_major7th;

	public static String ScaleRegistry_minor7flat5;

	public static String ScaleRegistry_major7sharp5;

	public static String ScaleRegistry_minorMajor7;

	public static String ScaleRegistry_minor7th;

	public static String ScaleRegistry_doriolian;

	public static String ScaleRegistry_doriolianFlat5;

	public static String ScaleRegistry_lydianAugmented;

	public static String ScaleRegistry_lydianDominantMinorBebop;

	public static String ScaleRegistry_lydianDominantBebop;

	public static String ScaleRegistry_phrygiolian;

	public static String ScaleRegistry_phrygiolocrian;

	public static String ScaleRegistry_mixolydian;

	public static String ScaleRegistry_mixolydianFlat6;

	public static String ScaleRegistry_mixolydianAddFlat9;

	public static String ScaleRegistry_lydianAugmentedMinorBebop;

	public static String ScaleRegistry_dorian;

	public static String ScaleRegistry_lydianSharp2Sharp6;

	public static String ScaleRegistry_lydianAugmentedBebop;

	public static String ScaleRegistry_semilocrian;

	public static String ScaleRegistry_phrygian;

	public static String ScaleRegistry_superlocrian;

	public static String ScaleRegistry_lydian;

	public static String ScaleRegistry_ionian;

	public static String ScaleRegistry_aeolian;

	/**
	 * The CagedShape_ keys label the five CAGED positions, numbered 1 to 5 in E, D, C, A, G order.
	 */
	public static String CagedShape_position1_E_shape;

	public static String CagedShape_position2_D_shape;

	public static String CagedShape_position3_C_shape;

	public static String CagedShape_position4_A_shape;

	public static String CagedShape_position5_G_shape;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, GeneratorMessages.class);
	}
}
