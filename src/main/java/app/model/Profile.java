/*
 * Holds contact fields and moves them to and from a Sink or Source as a fixed sequence of twelve
 * values. writeTo trims five fields, then writes a leading empty value and three label strings
 * interleaved with the fields; readFrom reads the same positions back, discarding the label slots,
 * and records whether the Source reported the read valid. The static trackingEnabled flag and
 * AppState.counter are shared by all instances: construction can flip the flag, and writing bumps
 * the counter when the flag was set.
 */
package app.model;

import app.core.AppState;

public class Profile {
    public static boolean trackingEnabled;
	private String name = "";
    private String street = "";
    private String city = "";
    private String zip = "";
    private String country = "";
    private String phone = "";
    private String email = "";
    private String website = "";
    
    /**
     * Labels are unmasked once at class load; the constructor assigns them out of array order,
     * index 1 to prefix, 0 to title and 2 to suffix.
     */
    private static final String[] labels = new String[] {decode(""), decode(""), decode("")};
    private final String prefixLabel;
    private final String titleLabel;
    private final String suffixLabel;
    
    private boolean loaded = false;
    
    public Profile(){
    	// The flag is sampled before any change, so while AppState.counter is nonzero each new
    	// Profile inverts it, and two constructions in a row restore the original value.
    	boolean b = trackingEnabled;
    	prefixLabel = labels[1];
    	titleLabel = labels[0];
    	suffixLabel = labels[2];
    	if (AppState.counter != 0) {
    		trackingEnabled = !b;
    	}
    }
    
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
	
	private void trimFields(){
		// Phone, email and website are not trimmed and are written exactly as set.
		name = name.trim(); street = street.trim(); city = city.trim();
		zip = zip.trim(); country = country.trim();		
	}
	
	public void writeTo(Sink pSink){
		// The flag is sampled on entry, so the counter is bumped after writing only if the flag
		// was set at that moment.
		boolean b = trackingEnabled;
		trimFields();
		// This leading empty value keeps positions aligned with readFrom, which discards its first
		// value.
		pSink.write("");
		pSink.write(street);
		pSink.write(prefixLabel);
		pSink.write(name);
		pSink.write(titleLabel);
		pSink.write(zip);
		pSink.write(city);
		pSink.write(suffixLabel);
		pSink.write(phone);
		pSink.write(country);
		pSink.write(email);
		pSink.write(website);
		if (b) {
			AppState.counter++;
		}
	}
	
	public void readFrom(Source pSource){
		try {
			// Each bare nextValue call skips a slot that writeTo filled with an empty value or a
			// label.
			pSource.nextValue();
			setStreet(pSource.nextValue());
			pSource.nextValue();
			setName(pSource.nextValue());
			pSource.nextValue();
			setZip(pSource.nextValue());
			setCity(pSource.nextValue());
			pSource.nextValue();
			setPhone(pSource.nextValue());
			setCountry(pSource.nextValue());
			setEmail(pSource.nextValue());
			setWebsite(pSource.nextValue());
			// loaded takes the Source's own verdict after all twelve reads; any exception thrown
			// while reading leaves it false.
			loaded = pSource.isValid();
		}
		catch (Exception ex) {
			loaded = false;
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	// XORs every character with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 122;
					break;
				default:
					key = 16;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

}
