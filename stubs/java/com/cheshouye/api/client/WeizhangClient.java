// Stand-in for the cheshouye violation-query client: the province list, read from the
// bundled data file provinces.txt (id<TAB>name<TAB>short name per line).
package com.cheshouye.api.client;

import com.cheshouye.api.client.json.ProvinceInfoJson;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class WeizhangClient {
    public static List<ProvinceInfoJson> getAllProvince() {
        InputStream in = WeizhangClient.class.getResourceAsStream("provinces.txt");
        if (in == null) return null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            List<ProvinceInfoJson> list = new ArrayList<>();
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.trim().split("\t");
                if (f.length >= 3) list.add(new ProvinceInfoJson(Integer.parseInt(f[0]), f[1], f[2]));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
