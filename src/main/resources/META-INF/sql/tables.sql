create table CAR_Car (carId LONG not null primary key);
