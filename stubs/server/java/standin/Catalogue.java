// Stand-in for the radio catalogue behind the app's HTTP API: the station, genre and list-version
// tables, read from the tab-separated data files src/main/catalogue/{kanal,genre,liste_surumu}.tsv
// (header row first; columns are found by their header name).
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {
    /** kanal.tsv rows: one station each (kanal_id, kanal_ismi, stream_url, genre, ulke ...). */
    final List<Map<String, String>> stations;
    /** genre.tsv rows: genre_id and one name column per language (genre_en, genre_tr ...). */
    final List<Map<String, String>> genres;
    /** liste_surumu.tsv rows: ulke (country code) and surum (list version). */
    final List<Map<String, String>> versions;

    Catalogue(Path dir) throws IOException {
        stations = read(dir.resolve("kanal.tsv"));
        genres = read(dir.resolve("genre.tsv"));
        versions = read(dir.resolve("liste_surumu.tsv"));
    }

    static List<Map<String, String>> read(Path file) throws IOException {
        if (!Files.exists(file)) {
            return Collections.emptyList();
        }
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        List<Map<String, String>> rows = new ArrayList<>();
        if (lines.isEmpty()) {
            return rows;
        }
        String[] header = lines.get(0).split("\t", -1);
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i].trim(), i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    Map<String, String> station(String id) {
        for (Map<String, String> s : stations) {
            if (s.get("kanal_id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    List<Map<String, String>> stationsOf(String country) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : stations) {
            if (country.equalsIgnoreCase(s.get("ulke"))) {
                out.add(s);
            }
        }
        return out;
    }

    /** The liste_surumu row of a country, or null when the catalogue has no list for it. */
    Map<String, String> listOf(String country) {
        for (Map<String, String> v : versions) {
            if (country.equalsIgnoreCase(v.get("ulke"))) {
                return v;
            }
        }
        return null;
    }

    /** Stations whose name, or the name of one of whose genres (any language), contains the term. */
    List<Map<String, String>> search(String term) {
        String t = lower(term);
        List<String> genreIds = new ArrayList<>();
        for (Map<String, String> g : genres) {
            for (Map.Entry<String, String> e : g.entrySet()) {
                if (e.getKey().startsWith("genre_") && !e.getKey().equals("genre_id") && lower(e.getValue()).contains(t)) {
                    genreIds.add(g.get("genre_id"));
                }
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : stations) {
            boolean genreHit = false;
            for (String g : s.getOrDefault("genre", "").split(" ")) {
                genreHit |= genreIds.contains(g);
            }
            if (genreHit || lower(s.get("kanal_ismi")).contains(t)) {
                out.add(s);
            }
        }
        return out;
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
