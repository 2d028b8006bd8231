-- Schema of the asset main.sqlite, which MainDatabaseHelper copies over its database file.
-- Columns as Hotspot.loadFromCursor/toContentValues and HotspotDao read and write them.
CREATE TABLE Hotspots (
    HS_ID INTEGER PRIMARY KEY, HS_LOCATION_NAME TEXT, HS_CONNECTION_TYPE INTEGER, HS_SSID TEXT, HS_BSSID TEXT,
    HS_PASSWORD TEXT, HS_LOCATION_COUNTRY TEXT, HS_LOCATION_CITY TEXT, HS_LOCATION_ADDRESS TEXT,
    HS_LATITUDE REAL, HS_LONGITUDE REAL, HS_EQUIPMENT_URL TEXT, HS_LOCATION_COUNTRY_ID INTEGER,
    HS_LOCATION_CITY_ID TEXT, HS_VALUE INTEGER, MODIFIED_BY_USER BOOL, HS_COMMENTS TEXT,
    IS_PRIVATE BOOL NOT NULL DEFAULT 0, HS_RATING REAL, HS_PERSONNAL_RATING INTEGER, HS_STATUS INTEGER,
    HS_ACCOUNT_USERNAME TEXT, HS_ACCOUNT_PASSWORD TEXT, HS_LAST_UPDATE INTEGER, HS_CONFIG TEXT,
    HS_FAVORITE INTEGER);
CREATE TABLE ScanHotspots (BSSID TEXT);
-- The registration picker's countries; the id is what the app sends as the user's country.
CREATE TABLE Countries (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO Countries (name) VALUES
('Afghanistan'),('Albania'),('Algeria'),('Andorra'),('Angola'),('Antigua and Barbuda'),('Argentina'),('Armenia'),
('Australia'),('Austria'),('Azerbaijan'),('Bahamas'),('Bahrain'),('Bangladesh'),('Barbados'),('Belarus'),('Belgium'),
('Belize'),('Benin'),('Bhutan'),('Bolivia'),('Bosnia and Herzegovina'),('Botswana'),('Brazil'),('Brunei'),('Bulgaria'),
('Burkina Faso'),('Burundi'),('Cabo Verde'),('Cambodia'),('Cameroon'),('Canada'),('Central African Republic'),('Chad'),
('Chile'),('China'),('Colombia'),('Comoros'),('Congo'),('Costa Rica'),('Côte d''Ivoire'),('Croatia'),('Cuba'),('Cyprus'),
('Czechia'),('Democratic Republic of the Congo'),('Denmark'),('Djibouti'),('Dominica'),('Dominican Republic'),('Ecuador'),
('Egypt'),('El Salvador'),('Equatorial Guinea'),('Eritrea'),('Estonia'),('Eswatini'),('Ethiopia'),('Fiji'),('Finland'),
('France'),('Gabon'),('Gambia'),('Georgia'),('Germany'),('Ghana'),('Greece'),('Grenada'),('Guatemala'),('Guinea'),
('Guinea-Bissau'),('Guyana'),('Haiti'),('Holy See'),('Honduras'),('Hungary'),('Iceland'),('India'),('Indonesia'),('Iran'),
('Iraq'),('Ireland'),('Israel'),('Italy'),('Jamaica'),('Japan'),('Jordan'),('Kazakhstan'),('Kenya'),('Kiribati'),
('Kuwait'),('Kyrgyzstan'),('Laos'),('Latvia'),('Lebanon'),('Lesotho'),('Liberia'),('Libya'),('Liechtenstein'),
('Lithuania'),('Luxembourg'),('Madagascar'),('Malawi'),('Malaysia'),('Maldives'),('Mali'),('Malta'),('Marshall Islands'),
('Mauritania'),('Mauritius'),('Mexico'),('Micronesia'),('Moldova'),('Monaco'),('Mongolia'),('Montenegro'),('Morocco'),
('Mozambique'),('Myanmar'),('Namibia'),('Nauru'),('Nepal'),('Netherlands'),('New Zealand'),('Nicaragua'),('Niger'),
('Nigeria'),('North Korea'),('North Macedonia'),('Norway'),('Oman'),('Pakistan'),('Palau'),('Palestine'),('Panama'),
('Papua New Guinea'),('Paraguay'),('Peru'),('Philippines'),('Poland'),('Portugal'),('Qatar'),('Romania'),('Russia'),
('Rwanda'),('Saint Kitts and Nevis'),('Saint Lucia'),('Saint Vincent and the Grenadines'),('Samoa'),('San Marino'),
('Sao Tome and Principe'),('Saudi Arabia'),('Senegal'),('Serbia'),('Seychelles'),('Sierra Leone'),('Singapore'),
('Slovakia'),('Slovenia'),('Solomon Islands'),('Somalia'),('South Africa'),('South Korea'),('South Sudan'),('Spain'),
('Sri Lanka'),('Sudan'),('Suriname'),('Sweden'),('Switzerland'),('Syria'),('Tajikistan'),('Tanzania'),('Thailand'),
('Timor-Leste'),('Togo'),('Tonga'),('Trinidad and Tobago'),('Tunisia'),('Turkey'),('Turkmenistan'),('Tuvalu'),('Uganda'),
('Ukraine'),('United Arab Emirates'),('United Kingdom'),('United States'),('Uruguay'),('Uzbekistan'),('Vanuatu'),
('Venezuela'),('Vietnam'),('Yemen'),('Zambia'),('Zimbabwe');
