/*
 * Feeds hand-built JSON answers to Parser's static methods and checks what its static getters
 * return afterwards. Parser keeps its results in static state, so each test depends on the order
 * of its own calls. A later answer can overwrite, clear or leave alone what an earlier one stored,
 * and these tests pin down which of those happens.
 */
package com.Garlania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParserTest {

	/** An answer with the given status and a list of two entries, ids 1 and 2, names One and Two. */
	static String answer(String status, String list, String idKey, String nameKey) {
		// For example answer("1", "countries", "country_id", "country_name") gives
		// {"status":"1","message":"m1","countries":[{"country_id":"1","country_name":"One"},{"country_id":"2","country_name":"Two"}]};
		// the message is always "m" followed by the status.
		return "{\"status\":\"" + status + "\",\"message\":\"m" + status + "\",\"" + list + "\":[{\"" + idKey
				+ "\":\"1\",\"" + nameKey + "\":\"One\"},{\"" + idKey + "\":\"2\",\"" + nameKey + "\":\"Two\"}]}";
	}

	@Test
	public void listAnswersFillParallelIdAndNameArrays() throws Exception {
		Parser.Getcountrynames(answer("1", "countries", "country_id", "country_name"));
		Parser.GetStatesnames(answer("1", "states", "state_id", "state_name"));
		Parser.GetLocationnames(answer("1", "locations", "location_id", "location_name"));
		Parser.GetCategory(answer("1", "categories", "doctor_category_id", "doctor_category_name"));
		Parser.Getspecification(answer("1", "specialization", "doctor_spec_id", "doctor_spec_name"));
		Parser.GetmedicalCouncil(answer("1", "medicalcouncil", "doctor_medical_council_id",
				"doctor_medical_council_name"));
		// Each list length is 2, one per entry, and each id array lines up index by index with its
		// name array.
		assertArrayEquals(new int[] { 2, 2, 2, 2, 2, 2 }, new int[] { Parser.CountryArraylength(),
				Parser.StateArraylength(), Parser.locationArrayLength(), Parser.categoryArrayLength(),
				Parser.specificationArrayLength(), Parser.medicalCouncilArrayLength() });
		for (String[][] list : new String[][][] { { Parser.CountryId(), Parser.CoutryName() },
				{ Parser.StateID(), Parser.StateName() }, { Parser.locationId(), Parser.LocationName() },
				{ Parser.CategoryId(), Parser.CategoryName() },
				{ Parser.specificationId(), Parser.specificationName() },
				{ Parser.medicalCouncilId(), Parser.medicalCouncilName() } }) {
			assertArrayEquals(new String[] { "1", "2" }, list[0]);
			assertArrayEquals(new String[] { "One", "Two" }, list[1]);
		}
	}

	@Test
	public void otherStatusesGiveStatusAndMessageAndKeepEarlierLists() throws Exception {
		Parser.Getcountrynames(answer("1", "countries", "country_id", "country_name"));
		// A status-0 answer with no list still sets statestatus and message, but it leaves the
		// country arrays from the previous answer as they were.
		Parser.Getcountrynames("{\"status\":\"0\",\"message\":\"No countries\"}");
		assertEquals("0 No countries", Parser.statestatus() + " " + Parser.message());
		assertArrayEquals(new String[] { "One", "Two" }, Parser.CoutryName());

		// Availability and doctor-detail answers report through their own getters: status with
		// message for one, StatusMessage with message_doc for the other.
		Parser.GetAvailability("{\"status\":\"0\",\"message\":\"Doctor not found\"}");
		assertEquals("0 Doctor not found", Parser.status() + " " + Parser.message());
		Parser.Get_Doctor_Details("{\"status\":\"0\",\"message\":\"Doctor not found\"}");
		assertEquals("0 Doctor not found", Parser.StatusMessage() + " " + Parser.message_doc());
	}

	@Test
	public void loginAnswerWithoutDoctorInfoIsNoLogin() throws Exception {
		Parser.Getdoctorlogin("{\"status\":\"1\",\"message\":\"ok\",\"doctor_info\":{\"user_id\":\"7\"}}");
		// The first answer carries doctor_info and this one lacks it; status then reads null, so a
		// missing doctor_info clears the earlier login instead of keeping it.
		Parser.Getdoctorlogin("{\"status\":\"1\",\"message\":\"ok\"}");
		assertNull(Parser.status());
	}
}
